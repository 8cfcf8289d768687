/*
 * Stand-in for the Google Play services map renderer, used because Play services (which draws the
 * map behind play-services-maps and maps-compose) can't be had here. Under Robolectric only,
 * install() hands play-services-maps a creator whose map keeps what the app adds (markers, circles,
 * polylines, polygons), reports the map loaded, applies camera moves at once and lets a tap on a
 * marker be made. It renders nothing. The delegate interfaces are answered by dynamic proxies; the
 * few obfuscated method names it must tell apart are those of play-services-maps 19.2.0.
 */
package eu.pribetec.dump1090.stubs;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapRendererStandIn {

    /** One object added to the map: its options (MarkerOptions, CircleOptions, ...) and where it is now: a marker's or circle's position, a marker's rotation, a circle's radius, a line's or polygon's points. */
    public static final class Added {
        public final Object options;
        public LatLng position;
        public float rotation;
        public double radius;
        public List<LatLng> points;
        Object delegate;

        Added(Object options) {
            this.options = options;
            if (options instanceof MarkerOptions) {
                position = ((MarkerOptions) options).getPosition();
                rotation = ((MarkerOptions) options).getRotation();
            } else if (options instanceof CircleOptions) {
                position = ((CircleOptions) options).getCenter();
                radius = ((CircleOptions) options).getRadius();
            } else if (options instanceof PolylineOptions) {
                points = ((PolylineOptions) options).getPoints();
            } else if (options instanceof PolygonOptions) {
                points = ((PolygonOptions) options).getPoints();
            }
        }
    }

    /** What is on the map now, in the order it was added. */
    public static final List<Added> added = new CopyOnWriteArrayList<>();
    public static volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);

    // Delegate methods behind Marker/Circle/Polyline/Polygon.remove(), Marker.setPosition/setRotation,
    // Circle.setCenter/setRadius, Polyline/Polygon.setPoints and GoogleMap.CancelableCallback.onFinish
    // in play-services-maps 19.2.0.
    private static final Set<String> REMOVE = Set.of("zzaj.zzo", "zzn.zzn", "zzar.zzp", "zzao.zzo");
    private static final Set<String> SET_POSITION = Set.of("zzaj.zzw", "zzn.zzo"), SET_POINTS = Set.of("zzar.zzw", "zzao.zzt");
    private static final String SET_ROTATION = "zzaj.zzx", SET_RADIUS = "zzn.zzr", ON_FINISH = "zzc";

    private static final Map<String, Object[]> listeners = new HashMap<>();
    private static Object map;

    private MapRendererStandIn() {}

    /** Puts the stand-in creator where play-services-maps keeps the one it loads from Play services. */
    public static void install() throws ReflectiveOperationException {
        if (!"robolectric".equals(Build.FINGERPRINT)) return;
        added.clear();
        listeners.clear();
        camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        map = proxy(IGoogleMapDelegate.class, null, null);
        Field creator = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc");
        creator.setAccessible(true);
        creator.set(null, proxy(creator.getType(), null, null));
    }

    /** Taps the marker with this title as a user would; false when there is none. */
    public static boolean tapMarker(String title) throws ReflectiveOperationException {
        for (Added a : added) {
            if (a.options instanceof MarkerOptions && title.equals(((MarkerOptions) a.options).getTitle())) {
                Object[] l = listeners.get("setOnMarkerClickListener");
                if (l == null || l[1] == null) return false;
                call(l[1], (Class<?>) l[0], a.delegate);
                return true;
            }
        }
        return false;
    }

    private static Object proxy(Class<?> type, Added added, Context context) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new Answer(added, context));
    }

    /** Calls the one method of a listener interface that takes these arguments. */
    private static void call(Object listener, Class<?> type, Object... args) throws ReflectiveOperationException {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getParameterCount() == args.length) {
                m.invoke(listener, args);
                return;
            }
        }
    }

    private static void notifyListener(String setter, Object... args) throws ReflectiveOperationException {
        Object[] l = listeners.get(setter);
        if (l != null && l[1] != null) call(l[1], (Class<?>) l[0], args);
    }

    /** Applies a camera update made by the stand-in's CameraUpdateFactory delegate (see Answer). */
    private static void moveCamera(IObjectWrapper update) throws ReflectiveOperationException {
        Object[] u = (Object[]) ObjectWrapper.unwrap(update);
        Object[] a = (Object[]) u[1];
        CameraPosition c = camera;
        switch ((String) u[0]) {
            case "newCameraPosition": c = (CameraPosition) a[0]; break;
            case "newLatLng": c = new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing); break;
            case "newLatLngZoom": c = new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing); break;
            case "zoomTo": c = new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing); break;
            case "zoomBy": case "zoomByWithFocus": c = new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing); break;
            case "zoomIn": c = new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing); break;
            case "zoomOut": c = new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing); break;
            default: break;
        }
        camera = c;
        notifyListener("setOnCameraMoveStartedListener", 3);
        notifyListener("setOnCameraMoveListener");
    }

    private static final class Answer implements InvocationHandler {
        private final Added added;
        private final Context context;

        Answer(Added added, Context context) {
            this.added = added;
            this.context = context;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String name = m.getName();
            String key = m.getDeclaringClass().getSimpleName() + "." + name;
            Class<?> r = m.getReturnType();
            int n = args == null ? 0 : args.length;
            switch (name) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "stand-in " + m.getDeclaringClass().getSimpleName();
                case "asBinder": return null;
                case "getView": return ObjectWrapper.wrap(new FrameLayout(context));
                case "getMap": return map;
                case "getMapAsync": call(args[0], m.getParameterTypes()[0], map); return null;
                case "getCameraPosition": return camera;
                case "addMarker": case "addCircle": case "addPolyline": case "addPolygon":
                case "addTileOverlay": case "addGroundOverlay": {
                    Added a = new Added(args[0]);
                    a.delegate = proxy(r, a, null);
                    MapRendererStandIn.added.add(a);
                    return a.delegate;
                }
                case "moveCamera": case "animateCamera": case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback": {
                    moveCamera((IObjectWrapper) args[0]);
                    Object callback = args[n - 1];
                    if (n > 1 && callback != null) m.getParameterTypes()[n - 1].getMethod(ON_FINISH).invoke(callback);
                    notifyListener("setOnCameraIdleListener");
                    return null;
                }
                case "setOnMapLoadedCallback":
                    // The real renderer reports this once the first frame is drawn, after the call.
                    if (args[0] != null) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try { call(args[0], m.getParameterTypes()[0]); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
                        });
                    }
                    return null;
                default: break;
            }
            if (name.startsWith("setOn") && n == 1) { listeners.put(name, new Object[]{m.getParameterTypes()[0], args[0]}); return null; }
            if (n == 2 && args[1] instanceof GoogleMapOptions) {
                return proxy(IMapViewDelegate.class, null, (Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            }
            if (added != null) {
                if (REMOVE.contains(key)) { MapRendererStandIn.added.remove(added); return null; }
                if (SET_POSITION.contains(key)) { added.position = (LatLng) args[0]; return null; }
                if (SET_POINTS.contains(key)) { added.points = (List<LatLng>) args[0]; return null; }
                if (key.equals(SET_ROTATION)) { added.rotation = (Float) args[0]; return null; }
                if (key.equals(SET_RADIUS)) { added.radius = (Double) args[0]; return null; }
                if (r == LatLng.class) return added.position;
                if (r == String.class && added.options instanceof MarkerOptions) return ((MarkerOptions) added.options).getTitle();
            }
            // A camera or bitmap descriptor: kept opaque until the map applies it.
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(new Object[]{name, args == null ? new Object[0] : args});
            if (r.isInterface()) return proxy(r, null, null);
            if (r == boolean.class) return n == 1 && args[0] == proxy;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            return null;
        }
    }
}
