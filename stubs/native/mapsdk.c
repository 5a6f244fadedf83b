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
JNIEXPORT jobject JNICALL Java_com_valdato_android_mapsdk_map_GL2JNILib_routeFind(JNIEnv *env, jobject self, jstring threeCode, jobject node1, jobject node2, jstring twoCode1, jstring twoCode2) { return NULL; }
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
