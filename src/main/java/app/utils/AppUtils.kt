/*
 * Top-level helpers that mostly build text: some join values with string templates, some fill a
 * new StringBuilder of a given initial capacity, and some append to a builder the caller passes
 * in, leaving it changed, and return its text. The rest each wrap one library call: a Koin scope
 * lookup, unwrapping a binder from a Parcel, a debug log line, and creating a RemoteException.
 * Null arguments are written as the text "null".
 */
package app.utils

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.dynamic.IObjectWrapper
import com.startapp.sdk.adsbase.infoevents.e_2
import java.lang.reflect.Type
import kotlin.jvm.internal.Intrinsics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.xmlpull.v1.XmlPullParser

/**
 * e and context are handed to e_2 and its method a unchanged, even when null.
 */
fun reportError(e: Throwable?, context: Context?) {
    e_2(e).a(context);
}

/**
 * Both scope and parameters must be non-null, else checkParameterIsNotNull throws, naming
 * scopeName or parametersName, before any lookup happens; the instance is then resolved by class,
 * qualifier and the lazy parametersDefinition.
 */
fun getFromScope(scope: Scope?, scopeName: String?, parameters: DefinitionParameters?, parametersName: String?, clazz: Class<*>, qualifier: Qualifier?, parametersDefinition: (() -> DefinitionParameters)?): Any? {
    Intrinsics.checkParameterIsNotNull(scope, scopeName);
    Intrinsics.checkParameterIsNotNull(parameters, parametersName);
    // The cast turns Class<*> into KClass<Any>, so the result is typed Any and callers must cast
    // it to the type they asked for.
    return scope!!.get<Any>((clazz as Class<Any>).kotlin, qualifier, parametersDefinition);
}

/**
 * Capacity only sizes the first buffer: longer output still grows it, and a negative value throws.
 * Example: (8, "id=", 42) gives "id=42".
 */
fun concatSizedInt(capacity: Int, value1: String?, number: Int): String {
    return StringBuilder(capacity).append(value1).append(number).toString();
}

fun concatSizedIntPair(capacity: Int, value1: String?, number: Int, value2: String?, number2: Int): String {
    return StringBuilder(capacity).append(value1).append(number).append(value2).append(number2).toString();
}

fun concatSized(capacity: Int, value1: String?, value2: String?): String {
    return StringBuilder(capacity).append(value1).append(value2).toString();
}

fun concatSizedThree(capacity: Int, value1: String?, value2: String?, value3: String?): String {
    return StringBuilder(capacity).append(value1).append(value2).append(value3).toString();
}

/**
 * RecyclerView's label for its exceptions: itself, its adapter, layout manager and context. The
 * library's own exceptionLabel() is package-private, so this gives the same text.
 */
fun RecyclerView.exceptionLabel(): String = " " + toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context

/**
 * Appends to the caller's builder, so that builder still holds the label after the call.
 */
fun appendRecyclerView(recyclerView: RecyclerView, stringBuilder: StringBuilder): String {
    stringBuilder.append(recyclerView.exceptionLabel());
    return stringBuilder.toString();
}

/**
 * Subtract origin, multiply by scale, then add offset: (5 - 1) * 2 + 3 = 11.
 */
fun scaleAndOffset(x: Float, origin: Float, scale: Float, offset: Float): Float {
    return ((x - origin) * scale) + offset;
}

// A null value counts as the text "null".
fun lengthPlus(value: String?, number: Int): Int {
    return value.toString().length + number;
}

/**
 * The simple name is written twice: String with " vs " and "." appends "String vs String.".
 * Anonymous classes have an empty simple name.
 */
fun appendClassName(cls: Class<*>, stringBuilder: StringBuilder, string: String?, string2: String?): String {
    stringBuilder.append(cls.simpleName);
    stringBuilder.append(string);
    stringBuilder.append(cls.simpleName);
    stringBuilder.append(string2);
    return stringBuilder.toString();
}

fun concatenate(value1: String?, number: Int): String {
    // Example: ("page ", 3) gives "page 3"; a null value1 gives "null3".
    return value1 + number;
}

fun concatIntString(value1: String?, number: Int, value2: String?): String {
    return value1 + number + value2;
}

fun concatIntStringInt(value1: String?, number: Int, value2: String?, number2: Int): String {
    return value1 + number + value2 + number2;
}

fun concatLong(value1: String?, l: Long): String {
    return value1 + l;
}

fun concatUri(value1: String?, uri: Uri?): String {
    return value1 + uri;
}

fun concatFragment(value1: String?, fragment: Fragment?, value2: String?): String {
    return value1 + fragment + value2;
}

fun concatObject(value1: String?, value2: Any?): String {
    return value1 + value2;
}

fun concatStrings(value1: String?, value2: String?): String {
    return value1 + value2;
}

fun concatThreeStrings(value1: String?, value2: String?, value3: String?): String {
    return value1 + value2 + value3;
}

fun toRemoteException(string: String?, throwable: Throwable?): RemoteException {
    // The message and cause go only to PlatformVersion.zzc; the returned RemoteException is
    // created without a message or cause.
    PlatformVersion.zzc(string, throwable);
    return RemoteException();
}

fun concatType(value1: String?, type: Type?): String {
    return value1 + type;
}

fun appendIntAndString(stringBuilder: StringBuilder, number: Int, string: String?): String {
    stringBuilder.append(number);
    stringBuilder.append(string);
    return stringBuilder.toString();
}

fun append(stringBuilder: StringBuilder, string: String?, string2: String?): String {
    stringBuilder.append(string);
    stringBuilder.append(string2);
    return stringBuilder.toString();
}

fun appendPositionDescription(xmlPullParser: XmlPullParser, stringBuilder: StringBuilder, string: String?): String {
    stringBuilder.append(xmlPullParser.positionDescription);
    stringBuilder.append(string);
    return stringBuilder.toString();
}

/**
 * Returns the builder, not its text, so callers can keep appending before calling toString.
 */
fun sizedBuilderIntPair(capacity: Int, value1: String?, number: Int, value2: String?, number2: Int): StringBuilder {
    return StringBuilder(capacity).append(value1).append(number).append(value2).append(number2);
}

fun sizedBuilderFourStrings(capacity: Int, value1: String?, value2: String?, value3: String?, value4: String?): StringBuilder {
    return StringBuilder(capacity).append(value1).append(value2).append(value3).append(value4);
}

fun builderOf(value1: String?): StringBuilder {
    return StringBuilder().append(value1);
}

fun builderOfIntString(value1: String?, number: Int, value2: String?): StringBuilder {
    return StringBuilder().append(value1).append(number).append(value2);
}

fun builderOfTwo(value1: String?, value2: String?): StringBuilder {
    return StringBuilder().append(value1).append(value2);
}

fun builderOfThree(value1: String?, value2: String?, value3: String?): StringBuilder {
    return StringBuilder().append(value1).append(value2).append(value3);
}

fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    // Stub.asInterface yields null for a null binder. The read must come before recycle: a
    // recycled Parcel goes back to the pool and must not be used again, here or by the caller.
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
}

fun printInt(value1: String?, number: Int, tag: String?) {
    Log.d(tag, value1 + number);
}

fun logFragment(stringBuilder: StringBuilder, fragment: Fragment?, tag: String?) {
    // The fragment's text, or "null", stays in the caller's builder after logging.
    stringBuilder.append(fragment);
    Log.d(tag, stringBuilder.toString());
}
