#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied to target/aar (test scope)
# and target/aar-main (runtime scope), puts their classes on the class path, links all resources
# with Debian's aapt into target/resources.ap_ and writes R for the app and for each library.
set -euo pipefail
root=$1
target=$root/target
gen=$target/generated-sources/r
work=$target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.prinebex.eventhubsacramento

rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
declare -A seen_res=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    # classes of runtime AARs go with the app; test-only ones (androidx.test) with the tests
    if [ -f "$target/aar-main/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    rm -rf "$out/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # play-services brings AndroidX res trees equal to the support library's: add each once
        hash=$(cd "$dir/res" && find . -type f -print0 | sort -z | xargs -0 sha1sum | sha1sum | cut -c1-40)
        if [ -z "${seen_res[$hash]:-}" ]; then
            seen_res[$hash]=1
            res_args+=(-S "$dir/res")
        fi
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && packages+=("$pkg")
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -J "$gen" -F "$target/resources.ap_"

# The app's R holds every id; each library gets an R whose inner classes extend the app's.
app_r=$gen/${app_package//.//}/R.java
sed -i 's/public static final class/public static class/' "$app_r"
classes=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    dir=$gen/${pkg//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $classes; do
            echo "    public static final class $c extends $app_package.R.$c {}"
        done
        echo "}"
    } > "$dir/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF

rm -rf "$target/aar" "$target/aar-main" "$work"
