#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's and the AARs' resources with
# Debian's aapt: R.java for every package that uses R, and the resource apk Robolectric loads.
# Also jetifies arouter-compiler and the refresh layout's classes (build/jetify.py). Called by the pom (generate-sources) with
# the build directory; arouter-compiler lies in its apt/ (copied there by maven-dependency-plugin).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
app_packages=com.renledor.evc:com.syvotia.evcharge:com.syvotia.main:com.syvotia.base:com.syvotia.game:com.syvotia.welfare:com.syvotia.scratch:com.syvotia.task:com.syvotia.mvvmcomponent:com.syvotia.videofeed:com.syvotia.common.redenvelope:com.dalrira.updatecheck:com.dalrira.android.common:com.dalrira.news:com.cmcm.cmgame:me.majiajie.pagerbottomtabstrip

# Tests resolve only this machine's own names (-Djdk.net.hosts.file): no run looks up an outside host.
mkdir -p "$target"
printf '127.0.0.1 localhost %s\n' "$(hostname)" > "$target/test-hosts"

stamp=$target/android-prepare.stamp
inputs=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aar" "$0" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$target/resources.ap_" ]; then
  echo "android-prepare: up to date"
  exit 0
fi

unpack() { # aar dir, classes dir
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  rm -rf "$dir"; mkdir -p "$dir" "$classes"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  return 0
}

res_args=()
res_dirs=()
packages=$app_packages
for aar in "$target"/aar/main/*.aar; do
  unpack "$aar" "$target/classes"
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  case "$name" in com.android.support.*|android.arch.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    python3 "$base/build/aar-res-fix.py" "$dir/res"
    res_args+=(-S "$dir/res")
    res_dirs+=("$dir/res")
    pkg=$(python3 -c 'import re,sys; print(re.search(r"package=\"([\w.]+)\"", open(sys.argv[1]).read()).group(1))' "$dir/AndroidManifest.xml")
    packages=$packages:$pkg
  fi
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/apt"
python3 "$base/build/jetify.py" "$target/apt/arouter-compiler-1.5.2.jar" "$target/apt/arouter-compiler-androidx.jar"
python3 "$base/build/jetify.py" "$target/classes/com/scwang"

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
python3 "$base/build/aar-res-fix.py" --missing-attrs "$target/aar-attrs" "$base/src/main/res" "${res_dirs[@]}"
res_args+=(-S "$target/aar-attrs")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" \
  --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_" 2>&1 | grep -v "^warning: \|^    \|Including resources from package" || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# aapt writes pages of javadoc per R.java: drop the comments before javac reads them
find "$gen" -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\/ *$/d' -e '/^ *\/\//d' {} +
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.renledor.evc
EOF
touch "$stamp"
