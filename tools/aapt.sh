#!/usr/bin/env bash
# Android resources without the SDK. Run by maven-antrun-plugin in generate-sources:
#   aapt.sh <project basedir> <build dir>
# In:  <build>/aars.txt  every AAR Maven resolved, ':'-separated, in resolution order (dependency:build-classpath)
# Out: <build>/aars/<artifactId-version>/    each AAR unpacked (res/ patched for aapt v1, see below)
#      <build>/classes/                      each AAR's classes.jar and libs/*.jar, unzipped (= on every classpath)
#      <build>/resources.ap_                 app res + all AAR res, compiled by aapt v1 against API 29
#      <build>/generated-sources/r/**/R.java the app's R, and one R per library package
#      <build>/test-classes/com/android/tools/test_config.properties   Robolectric's binary-resources config
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
base=$1 build=$2
manifest=$base/src/main/AndroidManifest.xml res=$base/src/main/res assets=$base/src/main/assets
[ -d "$assets" ] || { assets=$build/assets; mkdir -p "$assets"; }
apk=$build/resources.ap_ gen=$build/generated-sources/r
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "aapt.sh: no $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "aapt.sh: no $framework: apt-get install android-framework-res" >&2; exit 1; }
pkg_of() { grep -m1 -o 'package="[^"]*"' "$1" | cut -d'"' -f2; }
app_pkg=$(pkg_of "$manifest")

mkdir -p "$build/test-classes/com/android/tools" "$build/classes"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS

IFS=: read -ra aar_files < "$build/aars.txt" || true   # (no trailing newline)
cmp -s "$build/aars.txt" "$build/classes/.aars" || new_list=1
overlays=() lib_r=()
for f in "${aar_files[@]}"; do
  d=$build/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then                                  # unpack once per AAR version
    rm -rf "$d.tmp" && mkdir -p "$d.tmp" && unzip -q -o "$f" -d "$d.tmp"
    if [ -d "$d.tmp/res" ]; then
      # -v30+ resources may use attrs/colors that API 29's framework-res lacks: drop them (SDK 35 falls back)
      rm -rf "$d.tmp"/res/*-v[3-9][0-9]
      # AAPT2-isms that aapt v1 rejects: <id name=".."/>; a format on an android: attr in a styleable;
      # @id/x used before its @+id/x (forward reference); a percentage in a <dimen>
      find "$d.tmp/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#="@id/#="@+id/#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    fi
    mv "$d.tmp" "$d"
  fi
  if [ -n "${new_list:-}" ]; then                         # AAR classes -> target/classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$build/classes"; fi  # keep META-INF/*.kotlin_module
    done
  fi
  if [ -d "$d/res" ]; then overlays+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then lib_r+=("$(pkg_of "$d/AndroidManifest.xml")" "$d/R.txt"); fi
done
cp "$build/aars.txt" "$build/classes/.aars"

# Up to date? Same AARs, R.java present, nothing in the app's manifest/res/assets newer than the .ap_
if [ -f "$apk" ] && [ -d "$gen" ] && cmp -s "$build/aars.txt" "$apk.aars" &&
   [ -z "$(find "$manifest" "$res" "$assets" -newer "$apk" -print -quit)" ]; then
  exit 0
fi
rm -rf "$gen" "$apk.aars" && mkdir -p "$gen"
# The first -S wins: the app's res, then the AARs in Maven's order; --auto-add-overlay adds library-only ones.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" -S "$res" "${overlays[@]}" -A "$assets" \
  -J "$gen" -F "$apk" --output-text-symbols "$build"

# One R per library package: the symbols its AAR's R.txt lists, with the app's ids (non-final, as AGP does).
# (aapt's --extra-packages works too, but copies all ~9000 symbols into every package: ~20x the source.)
for ((i = 0; i < ${#lib_r[@]}; i += 2)); do
  pkg=${lib_r[i]}; [ "$pkg" = "$app_pkg" ] && continue
  mkdir -p "$gen/${pkg//.//}" && cat "${lib_r[i+1]}" >> "$gen/${pkg//.//}/R.txt"
done
# The app also carries com.esafirm.imagepicker's generated view binding: give that package an R with its symbols.
mkdir -p "$gen/com/esafirm/imagepicker"
grep -E ' (ef_imagepicker_snackbar|ef_snackbar_btn_action|ef_snackbar_txt_bottom_caption) ' "$build/R.txt" \
  > "$gen/com/esafirm/imagepicker/R.txt"
lib_r+=(com.esafirm.imagepicker "$gen/com/esafirm/imagepicker/R.txt")
for ((i = 0; i < ${#lib_r[@]}; i += 2)); do
  pkg=${lib_r[i]} txt=$gen/${lib_r[i]//.//}/R.txt
  [ -f "$txt" ] || continue
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    !(($2 " " $3) in id) || (($2 " " $3) in done) { next }
    { done[$2 " " $3] = 1; if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t = 1; t <= n; t++) printf "  public static final class %s {\n%s  }\n", order[t], body[order[t]]
          print "}" }' "$build/R.txt" "$txt" > "${txt%.txt}.java"
  rm "$txt"
done
cp "$build/aars.txt" "$apk.aars"
