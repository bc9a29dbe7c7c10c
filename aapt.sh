#!/bin/bash
# Run by the pom in generate-sources: aapt.sh <basedir> <target>.
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars (their jars go to <target>/classes),
# compiles the app's and the libraries' resources with Debian's aapt into R.java and a resource apk,
# and writes the build-system config that Robolectric reads.
set -euo pipefail
B=$(cd "$1" && pwd); T=$(cd "$2" && pwd); M=$B/src/main/AndroidManifest.xml
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt.sh: needs apt-get install -y aapt android-framework-res" >&2; exit 1
fi
unpack() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
res=(); packages=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unpack "$aar" "$d.tmp"
    for jar in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do [ -f "$jar" ] && unpack "$jar" "$T/classes"; done
    mv "$d.tmp" "$d"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); packages+=("$(package_of "$d/AndroidManifest.xml")"); fi
done
rm -rf "$T/aars"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-crunch -I $FW -M "$M" -S "$B/src/main/res" "${res[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$M" "$T/resources.ap_" "$(package_of "$M")" \
  > "$T/test-classes/com/android/tools/test_config.properties"
