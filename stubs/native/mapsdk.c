/*
 * Stand-in for the native map engine (libmapsdk) behind com.valdato.android.mapsdk.map.GL2JNILib.
 * The engine is a renderer and is not rebuilt here: every native is a plain JNI function that draws
 * nothing and returns what its Java callers need to run.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_init(JNIEnv *env, jobject self, jobject viewHelper) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setPath(JNIEnv *env, jclass cls, jstring path) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_onSurfaceCreated(JNIEnv *env, jobject self, jstring path, jstring path1, jstring path2, jstring path3, jstring path4, jstring path5) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_onSurfaceChanged(JNIEnv *env, jobject self, jint w, jint h) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_onDrawFrame(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_destroy(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_updateLocation(JNIEnv *env, jobject self, jdouble latitude, jdouble longitude, jfloat accuracy) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_updateHeading(JNIEnv *env, jobject self, jfloat heading) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setPOIList(JNIEnv *env, jobject self, jobject poiList) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setPoiFilterCats(JNIEnv *env, jobject self, jobject cats) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setPoiFilterCatSubs(JNIEnv *env, jobject self, jobject cats) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setPoiVisibleList(JNIEnv *env, jobject self, jintArray backPoi) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_statusDidChangeFromSatus(JNIEnv *env, jobject self, jint status) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_onTouchEvent(JNIEnv *env, jobject self, jobject gesture) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setSelectedPOI(JNIEnv *env, jobject self, jstring selectedPOI, jboolean isChongzhong) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_addPMPoiViewToEngine(JNIEnv *env, jobject self, jobject poi, jboolean hide) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setResultPOIs(JNIEnv *env, jobject self, jobject poiList, jboolean isChongzhong) {}

/* Square root by Newton's method (keeps the library free of libm). */
static double plain_sqrt(double x) {
    double r = x > 1 ? x : 1;
    int i;
    if (x <= 0) return 0;
    for (i = 0; i < 60; i++) r = (r + x / r) / 2;
    return r;
}

/* Cosine of an angle in degrees, |deg| <= 90, by its Taylor series. */
static double plain_cos_deg(double deg) {
    double x = deg * 3.14159265358979323846 / 180, x2 = x * x, term = 1, sum = 1;
    int n;
    for (n = 1; n < 10; n++) {
        term = -term * x2 / ((2 * n - 1) * (2 * n));
        sum += term;
    }
    return sum;
}

static jobject string_field(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    return (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"));
}

static void set_string_field(JNIEnv *env, jobject obj, jclass cls, const char *name, jobject value) {
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"), value);
}

/* Whether two Java strings are equal (both NULL counts as equal). */
static int same_string(JNIEnv *env, jobject a, jobject b) {
    jclass stringCls;
    if (a == NULL || b == NULL) return a == b;
    stringCls = (*env)->FindClass(env, "java/lang/String");
    return (*env)->CallBooleanMethod(env, a, (*env)->GetMethodID(env, stringCls, "equals", "(Ljava/lang/Object;)Z"), b);
}

/*
 * A route between the two nodes it is given, or none: NULL when a node is missing, a route without
 * steps when the nodes are in different terminals (no walkway between them). Otherwise one straight
 * step from node1 to node2, its length from their coordinates, walked at 80 m per minute.
 */
JNIEXPORT jobject JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_routeFind(JNIEnv *env, jobject self, jstring threeCode, jobject node1, jobject node2, jstring twoCode1, jstring twoCode2) {
    jclass nodeCls, itemCls, routeCls;
    jobject item, route;
    jobjectArray items;
    jstring empty;
    double lat1, lon1, lat2, lon2, dy, dx, length;
    if (node1 == NULL || node2 == NULL) return NULL;
    nodeCls = (*env)->FindClass(env, "com/valdato/android/mapsdk/map/model/RouteNode");
    itemCls = (*env)->FindClass(env, "com/valdato/android/mapsdk/map/model/PathLineRouteItem");
    routeCls = (*env)->FindClass(env, "com/valdato/android/mapsdk/map/model/PathLineRoute");
    if (nodeCls == NULL || itemCls == NULL || routeCls == NULL) return NULL;

    lat1 = (*env)->GetDoubleField(env, node1, (*env)->GetFieldID(env, nodeCls, "latitude", "D"));
    lon1 = (*env)->GetDoubleField(env, node1, (*env)->GetFieldID(env, nodeCls, "longitude", "D"));
    lat2 = (*env)->GetDoubleField(env, node2, (*env)->GetFieldID(env, nodeCls, "latitude", "D"));
    lon2 = (*env)->GetDoubleField(env, node2, (*env)->GetFieldID(env, nodeCls, "longitude", "D"));
    dy = (lat2 - lat1) * 111320.0;
    dx = (lon2 - lon1) * 111320.0 * plain_cos_deg((lat1 + lat2) / 2);
    length = plain_sqrt(dx * dx + dy * dy);
    empty = (*env)->NewStringUTF(env, "");
    route = (*env)->NewObject(env, routeCls, (*env)->GetMethodID(env, routeCls, "<init>", "()V"));
    if (!same_string(env, string_field(env, node1, nodeCls, "terminalName"), string_field(env, node2, nodeCls, "terminalName"))) {
        (*env)->SetObjectField(env, route, (*env)->GetFieldID(env, routeCls, "items", "[Lcom/valdato/android/mapsdk/map/model/PathLineRouteItem;"), (*env)->NewObjectArray(env, 0, itemCls, NULL));
        return route;
    }

    item = (*env)->NewObject(env, itemCls, (*env)->GetMethodID(env, itemCls, "<init>", "()V"));
    set_string_field(env, item, itemCls, "fromTerminal", string_field(env, node1, nodeCls, "terminalName"));
    set_string_field(env, item, itemCls, "fromFloor", string_field(env, node1, nodeCls, "floorName"));
    set_string_field(env, item, itemCls, "fromName", string_field(env, node1, nodeCls, "name"));
    set_string_field(env, item, itemCls, "toTerminal", string_field(env, node2, nodeCls, "terminalName"));
    set_string_field(env, item, itemCls, "toFloor", string_field(env, node2, nodeCls, "floorName"));
    set_string_field(env, item, itemCls, "toName", string_field(env, node2, nodeCls, "name"));
    set_string_field(env, item, itemCls, "fromMsg", empty);
    set_string_field(env, item, itemCls, "toMsg", empty);
    (*env)->SetIntField(env, item, (*env)->GetFieldID(env, itemCls, "step", "I"), 0);
    (*env)->SetFloatField(env, item, (*env)->GetFieldID(env, itemCls, "length", "F"), (jfloat) length);
    (*env)->SetFloatField(env, item, (*env)->GetFieldID(env, itemCls, "costTime", "F"), (jfloat) (length / 80.0));

    items = (*env)->NewObjectArray(env, 1, itemCls, item);
    (*env)->SetObjectField(env, route, (*env)->GetFieldID(env, routeCls, "items", "[Lcom/valdato/android/mapsdk/map/model/PathLineRouteItem;"), items);
    (*env)->SetFloatField(env, route, (*env)->GetFieldID(env, routeCls, "length", "F"), (jfloat) length);
    (*env)->SetFloatField(env, route, (*env)->GetFieldID(env, routeCls, "costTime", "F"), (jfloat) (length / 80.0));
    return route;
}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setShowSpecialMode(JNIEnv *env, jobject self, jboolean isShow) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setIsSpecialMode(JNIEnv *env, jobject self, jboolean isSpecailMode) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_cleanStartAndEnd(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_naviResultGoToLineStep(JNIEnv *env, jobject self, jint type, jstring startNodeID, jstring endNodeID) { return 0; }
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_naviDidEnd(JNIEnv *env, jobject self) {}
JNIEXPORT jbyteArray JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_serializeMapDataFolder(JNIEnv *env, jclass cls, jstring path) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jint JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_xdesdecode(JNIEnv *env, jclass cls, jstring s, jstring key) { return 0; }
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setShowSpecialModes(JNIEnv *env, jobject self, jobject specialElevators) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setSpecialPOIs(JNIEnv *env, jobject self, jobject showPOIs) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setShowSpecialPOIs(JNIEnv *env, jobject self, jobject showPOIs) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setSpecialArea(JNIEnv *env, jobject self, jobject specialAreas) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_setIncline(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_hideRouteLine(JNIEnv *env, jobject self) {}
