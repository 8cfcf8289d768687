/*
 * Declares the data-binding holder for the fragment_aircraft layout: a RecyclerView, the binding
 * of an included debug view, and a bindable GlobalServiceStatus view model. The static inflate and
 * bind methods never construct this class directly. They go through ViewDataBinding with a binding
 * component, which returns the concrete subclass registered for the layout id, and cast the
 * result.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.GlobalServiceStatus;

public abstract class FragmentAircraftBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView RecyclerViewList;

  @NonNull
  public final DebugViewBinding debugView1;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected GlobalServiceStatus mViewModel;

  protected FragmentAircraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView RecyclerViewList, DebugViewBinding debugView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RecyclerViewList = RecyclerViewList;
    this.debugView1 = debugView1;
  }

  public abstract void setViewModel(@Nullable GlobalServiceStatus viewModel);

  @Nullable
  public GlobalServiceStatus getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAircraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, the same kind of value the deprecated
    // overload takes explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAircraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAircraftBinding>inflateInternal(inflater, R.layout.fragment_aircraft, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAircraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAircraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAircraftBinding>inflateInternal(inflater, R.layout.fragment_aircraft, null, false, component);
  }

  public static FragmentAircraftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAircraftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a ViewDataBinding chosen by layout id.
    return (FragmentAircraftBinding)bind(component, view, R.layout.fragment_aircraft);
  }
}
