/*
 * Static wrapper over Android Log that writes every message under one shared tag set by init. Each
 * call does nothing while the tag is null or the message is null or empty. The d overloads taking
 * a class prefix the message with that class's simple name and a colon.
 */
package eu.pribetec.dump1090.tools;

import android.text.TextUtils;
import android.util.Log;

public class LoggerEbc
{
	/**
	 * Null until init runs, which keeps all logging silent.
	 */
	private static String log_tag;

	/**
	 * Constructeur généré par défaut pour empêcher l'instantiation
	 */
	private LoggerEbc()
	{
	}

	/**
	 * A later call replaces the tag for all methods, and passing null switches logging off again.
	 */
	public static void init(String log_tag)
	{
		LoggerEbc.log_tag = log_tag;
	}

	public static void i(String message)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.i(LoggerEbc.log_tag, message);
		}
	}

	public static void i(String message, Throwable throwable)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.i(LoggerEbc.log_tag, message, throwable);
		}
	}

	/**
	 * Example: d(Foo.class, "start") logs "Foo:start".
	 */
	public static void d(Class classe, String message)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.d(LoggerEbc.log_tag, classe.getSimpleName() + ":" + message);
		}

	}

	public static void d(String message)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.d(LoggerEbc.log_tag, message);
		}

	}

	public static void d(Class classe, String message, Throwable throwable)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.d(LoggerEbc.log_tag, classe.getSimpleName() + ":" + message, throwable);
		}
	}

	public static void e(String message)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.e(LoggerEbc.log_tag, message);
		}
	}

	public static void e(String message, Throwable throwable)
	{
		if ((LoggerEbc.log_tag != null) && (!TextUtils.isEmpty(message)))
		{
			Log.e(LoggerEbc.log_tag, message, throwable);
		}
	}

}
