/*
 * Factory functions that infer a SharedPreferencesDelegate's value class from the reified type
 * argument, so callers pass only the preferences and a default. The second form starts from a null
 * default.
 */
package prefs

import android.content.SharedPreferences
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/** A [SharedPreferencesDelegate] whose value class is [T]'s (boxed) class. */
inline fun <reified T> SharedPreferencesDelegate(
    sharedPreferences: SharedPreferences,
    defaultValue: T,
): SharedPreferencesDelegate<T> = SharedPreferencesDelegate(sharedPreferences, defaultValue, valueClassOf<T>())

/** A [SharedPreferencesDelegate] of an optional value that is null until it is set. */
inline fun <reified T> SharedPreferencesDelegate(
    sharedPreferences: SharedPreferences,
): SharedPreferencesDelegate<T> = SharedPreferencesDelegate(sharedPreferences, null as T, valueClassOf<T>())

/**
 * javaObjectType turns Int into java.lang.Integer and Boolean into java.lang.Boolean, which are
 * the boxed classes compared at runtime. A classifier that is not a class, such as a type
 * parameter, fails the cast to KClass.
 */
@PublishedApi
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T> valueClassOf(): Class<T> =
    (typeOf<T>().classifier as KClass<*>).javaObjectType as Class<T>
