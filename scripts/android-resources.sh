#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the aars that Maven copied to target/aars into
# target/classes, makes R.java and the resource apk with Debian's aapt (res, assets and the libraries'
# res), and writes the test_config.properties that points Robolectric at them.
set -euo pipefail
base=$1 target=$2 framework=$3
unpacked=$target/aars-unpacked
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        # two forms this aapt (API 29) does not read
        [ -d "$dir/res" ] && find "$dir/res" -name 'values*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' {} +
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res[@]}" -A "$base/assets" -I "$framework" -J "$target/generated-sources/r" \
    -F "$target/roulette.ap_" ${extra:+--extra-packages "$extra"}
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/roulette.ap_
android_custom_package=com.renreto.roulette
PROPS
