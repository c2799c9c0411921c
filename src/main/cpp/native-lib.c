/*
 * native-lib: MyApp.getValue(key) returns the value of a setting. The settings are a file of key=value lines,
 * read at each call: the file named by the environment variable NOTES_SETTINGS, else settings.properties in the
 * working directory. A key the file lacks gives "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void trim_end(char *s) {
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r' || s[n - 1] == ' ' || s[n - 1] == '\t')) s[--n] = '\0';
}

JNIEXPORT jstring JNICALL Java_com_selvarel_notes_ui_core_MyApp_getValue(JNIEnv *env, jclass cls, jstring jkey) {
    const char *path = getenv("NOTES_SETTINGS");
    if (path == NULL || *path == '\0') path = "settings.properties";
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    size_t keylen = strlen(key);
    char line[4096], value[4096] = "";
    FILE *file = fopen(path, "r");
    if (file != NULL) {
        while (fgets(line, sizeof line, file) != NULL) {
            char *s = line;
            while (*s == ' ' || *s == '\t') s++;
            if (*s == '#' || strncmp(s, key, keylen) != 0) continue;
            char *rest = s + keylen;
            while (*rest == ' ' || *rest == '\t') rest++;
            if (*rest != '=') continue;
            rest++;
            while (*rest == ' ' || *rest == '\t') rest++;
            trim_end(rest);
            strncpy(value, rest, sizeof value - 1);
            break;
        }
        fclose(file);
    }
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    return (*env)->NewStringUTF(env, value);
}
