/*
 * Native part of cn.mividor.extension.service.UninstallService: init(watchedDir) watches that folder
 * with inotify on its own thread and, when the folder is deleted, calls the class's static
 * callback().
 */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <sys/inotify.h>
#include <unistd.h>

static JavaVM *vm;

/* One watch: the inotify descriptor and the class to call back. */
struct watch {
	int fd;
	jclass service;
};

static void *watch(void *arg) {
	struct watch *w = arg;
	jclass service = w->service;
	char buf[sizeof(struct inotify_event) + NAME_MAX + 1]
		__attribute__((aligned(__alignof__(struct inotify_event))));
	struct inotify_event *event = (struct inotify_event *) buf;
	JNIEnv *env;

	while (read(w->fd, buf, sizeof(buf)) > 0) {
		if (event->mask & IN_DELETE_SELF) {
			(*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
			(*env)->CallStaticVoidMethod(env, service,
					(*env)->GetStaticMethodID(env, service, "callback", "()V"));
			if ((*env)->ExceptionCheck(env)) {
				(*env)->ExceptionDescribe(env);
			}
			(*env)->DeleteGlobalRef(env, service);
			(*vm)->DetachCurrentThread(vm);
			break;
		}
	}
	close(w->fd);
	free(w);
	return NULL;
}

JNIEXPORT void JNICALL Java_cn_mividor_extension_service_UninstallService_init(
		JNIEnv *env, jobject thiz, jstring watchedDir) {
	const char *path = (*env)->GetStringUTFChars(env, watchedDir, NULL);
	int fd = inotify_init();
	struct watch *w;
	pthread_t thread;

	if (fd < 0 || inotify_add_watch(fd, path, IN_DELETE_SELF) < 0) {
		fprintf(stderr, "gyyx-jni: cannot watch %s\n", path);
		if (fd >= 0) {
			close(fd);
		}
	} else {
		(*env)->GetJavaVM(env, &vm);
		w = malloc(sizeof(struct watch));
		w->fd = fd;
		w->service = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
		pthread_create(&thread, NULL, watch, w);
		pthread_detach(thread);
	}
	(*env)->ReleaseStringUTFChars(env, watchedDir, path);
}
