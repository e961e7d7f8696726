#!/bin/bash
# Unpacks each AAR of SRC into OUT/<name> and puts its classes (classes.jar, libs/*.jar) into CLASSES.
# The AARs' res/values are made readable for Debian's aapt (v1).
set -e
src=$1; out=$2; classes=$3
mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ -f "$dir/.stamp" ] && [ "$dir/.stamp" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
      -e 's/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g' \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
  fi
  touch "$dir/.stamp"
done
for dir in "$out"/*/; do
  for j in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$classes" && jar xf "$j")
  done
done
rm -rf "$classes/META-INF/MANIFEST.MF"
