#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that the pom copied into target/aar, then Debian's
# aapt makes R.java for the app and for every AAR package, and target/resources.ap_, the resource
# apk Robolectric reads. Each AAR's res/ is an overlay, and its classes.jar is unpacked into
# target/classes so that it is on the class path. The test AARs' classes.jar stay in their folders.
set -euo pipefail
cd "$(dirname "$0")/target"
overlays=()
packages=()
mkdir -p classes generated-sources/r
for file in aar/*.aar test-aar/*.aar; do
    dir=${file%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../${file##*/}")
done
for dir in aar/*/; do
    [ -d "${dir}res" ] && overlays+=(-S "${dir}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)")
    [ -f "${dir}classes.jar" ] && (cd classes && jar xf "../${dir}classes.jar")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${overlays[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
