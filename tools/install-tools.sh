#!/bin/bash
# Debian's aapt (v1) and the framework resources it links against (API 29); libopus-dev for the
# Opus encoder of the voicetool JNI stand-in (stubs/jni).
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || [ ! -f /usr/include/opus/opus.h ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res libopus-dev >/dev/null
fi
