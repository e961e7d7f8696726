#!/bin/sh
# Builds the JNI stand-ins in this folder for this machine's own architecture:
# every <name>.c becomes OUTDIR/lib<name>.so (jnilib.c -> libjnilib.so, smp.c -> libsmp.so,
# ncmcore.c, mp3lame.c, YQOfflineSpeech.c, YQOfflineSDK.c, voicetool.c; see each file's top comment).
# voicetool.c hands Opus encoding on to Debian's libopus (libopus-dev, tools/install-tools.sh).
# Usage: build.sh OUTDIR
set -e
if [ -z "$1" ]; then
    echo "usage: $0 OUTDIR" >&2
    exit 1
fi
OUTDIR="$1"
HERE="$(cd "$(dirname "$0")" && pwd)"
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
fi
mkdir -p "$OUTDIR"
for src in "$HERE"/*.c; do
    name="$(basename "$src" .c)"
    libs="-lm -lpthread"
    if [ "$name" = voicetool ]; then
        libs="$libs -lopus"
    fi
    gcc -shared -fPIC -O2 -Wall \
        -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$OUTDIR/lib$name.so" "$src" $libs
    echo "built $OUTDIR/lib$name.so"
done
