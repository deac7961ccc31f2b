#!/bin/bash
# Run by the build (pom.xml): unpacks each AAR dependency, puts its classes.jar into target/classes, makes R and
# target/app.ap_ from src/main/res and the AARs' res with Debian's aapt, and tells Robolectric where they are.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in $(tr ':' '\n' < "$t/classpath.txt" | grep '\.aar$'); do
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
    if [ -d "$d/res" ]; then
        # aapt rejects <id name="x"/> in values; <item type="id" name="x"/> says the same
        sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/values.xml 2>/dev/null || true
        res+=(-S "$d/res")
    fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=production.shr.earnnow\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
