#!/bin/sh
# Unzips the support library AARs onto the class path and runs Debian's aapt for R and the
# resource APK that Robolectric loads. Called by Maven (exec-maven-plugin) with the package name.
set -e
pkg="$1"
target=target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

res_args="-S src/main/res"
extra=""
for scope in main test; do
    if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args="$res_args -S $dir/res"
            aar_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            extra="${extra:+$extra:}$aar_pkg"
        fi
    done
done

mkdir -p $target/aapt $target/generated-sources/r
sed -e "s/\${packageName}/$pkg/g" -e "s/\${applicationId}/$pkg/g" \
    src/main/AndroidManifest.xml > $target/aapt/AndroidManifest.xml

assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M $target/aapt/AndroidManifest.xml $res_args $assets \
    -I "$framework" -J $target/generated-sources/r -F $target/aapt/resources.ap_ \
    ${extra:+--extra-packages $extra}
