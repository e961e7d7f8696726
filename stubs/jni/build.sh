#!/bin/sh
# Builds the stand-in for libjnilib.so (see jnilib.c) for this machine's own architecture.
# Usage: build.sh OUTDIR   -> OUTDIR/libjnilib.so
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
gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$OUTDIR/libjnilib.so" "$HERE/jnilib.c"
echo "built $OUTDIR/libjnilib.so"
