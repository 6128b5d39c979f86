#!/bin/bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs (classes into target/classes, res for
# aapt), makes R and the resource APK with Debian's aapt, tells Robolectric where they are, and
# builds the game's native library stand-in.
set -e
base="$(cd "$(dirname "$0")" && pwd)"
target="$1"
aars="$target/aar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=()
packages="vip.qfq.sdk:com.lib.tosdk"
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$aars/x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$aars/classes" -x "META-INF/*" 2>/dev/null
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 10 knows only <item type="id" name="x"/>, not the short <id name="x"/>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        pkg="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        packages="$packages:$pkg"
    fi
done

cp -r "$aars/classes/." "$target/classes/"

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.itp.mmt
EOF

gcc -shared -fPIC -o "$target/native/libgame.so" "$base/stubs/game.c"
