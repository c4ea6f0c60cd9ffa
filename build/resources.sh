#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs that the dependency plugin copied
# to target/aars, puts their classes in target/classes (test-only ones in target/test-classes),
# and links the app's res/ with theirs through Debian's aapt: R.java for the app and for every
# library package, and the resource apk that Robolectric loads (see test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
res=(-S src/main/res)
packages=
for aar in "$target"/aars/*/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  classes=$target/classes
  [[ $aar == */aars/test/* ]] && classes=$target/test-classes
  mkdir -p "$dir" "$classes"
  (cd "$dir" && jar xf "$aar")
  (cd "$classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
