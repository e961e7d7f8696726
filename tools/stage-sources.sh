#!/bin/bash
# Links the module's sources into OUT, leaving out the files named in EXCLUDED (one path a line, relative to SRC;
# blank lines and lines starting with # are skipped). Both kotlinc and javac then compile OUT.
set -e
src=$1; excluded=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$out.all"
if [ -f "$excluded" ]; then grep -v '^\s*\(#\|$\)' "$excluded" | sort -u > "$out.skip" || true; else : > "$out.skip"; fi
comm -23 "$out.all" "$out.skip" | while IFS= read -r f; do
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$(cd "$src" && pwd)/$f" "$out/$f"
done
rm -f "$out.all" "$out.skip"
