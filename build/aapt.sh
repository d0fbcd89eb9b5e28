#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto the class path, resources for aapt) and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/generated-sources/r $t/aarx
res=(); pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aarx/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $t/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
