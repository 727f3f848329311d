#!/usr/bin/env bash
# Unpacks the AndroidX/library AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes; androidx.test monitor into target/test-classes), and runs Debian's aapt once to make R.java for the
# app and every library package, plus the compiled resources (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN" $T/classes $T/test-classes $T/aar-x
res_args=()
pkgs="com.renratra.pnlclass_teacher.yunketang"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  case "$name" in
    monitor-*) dest=$T/test-classes ;;
    *) dest=$T/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$dest"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"; done
  if [ -d "$dir/res" ] && [ "$dest" = "$T/classes" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --custom-package com.renratra.pnlclass_teacher --extra-packages "$pkgs" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
find "$GEN" -name Manifest.java -delete  # the permissions are in the project's own Manifest.java
