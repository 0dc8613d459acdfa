#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources. Inputs (env):
#   LOCAL_REPO      ${settings.localRepository}
#   AAR_DIR         where the AARs get unpacked, one dir per <group path>/<artifactId>/<version>
#   AAR_MAIN_LIST   dependency:build-classpath output (includeTypes=aar, includeScope=runtime), ':'-separated, in Maven order
#   AAR_ALL_LIST    same with includeScope=test (adds Robolectric's androidx.test AARs)
#   MANIFEST RES_DIR ASSETS_DIR GEN_ASSETS_DIR FRAMEWORK_APK CUSTOM_PACKAGE   aapt inputs
#   EXTRA_PACKAGES  packages whose R the code names but no AAR brings (they get the app's symbols)
#   R_OUT AP_OUT                                                aapt outputs (R.java tree, resources .ap_)
#   CLASSES_OUT TEST_CLASSES_OUT                                where AAR classes.jar contents go
set -euo pipefail

aar_dir_of() {        # <local repo>/<group path>/<artifactId>/<version>/x.aar -> $AAR_DIR/<group path>/<artifactId>/<version>
  case "$1" in
    "$LOCAL_REPO"/*) local rel="${1#"$LOCAL_REPO"/}"; echo "$AAR_DIR/$(dirname "$rel")" ;;
    *) echo "$AAR_DIR/_other/$(basename "$1" .aar)" ;;     # e.g. an AAR from elsewhere in a reactor
  esac
}
unpack_aar() {        # $1 = .aar in the local repository -> prints its unpacked dir
  local d; d=$(aar_dir_of "$1")
  if [ ! -f "$d/.unpacked" ] || [ "$1" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    touch "$d/.unpacked"
  fi
  echo "$d"
}
read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }

# aapt v0.2 (Android 10) cannot read some constructs that aapt2-era AARs use; these rewrites keep the meaning:
#   <id name="x"/>                       -> <item type="id" name="x"/>        ("Found tag id where item is expected")
#   <attr format=".." name="android:x"/> -> <attr name="android:x"/>          ("Attribute "android:x" has already been defined")
#   ="@id/x" (forward reference)         -> ="@+id/x"                         ("No resource found that matches the given name")
#   <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction" ...> ("Fraction types not allowed")
normalize_res() {
  local res="$1"
  [ -f "$res/../.aapt1-normalized" ] && return 0
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
    s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
    s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
    s#="\@id/#="\@+id/#g;
    s#<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;'
  touch "$res/../.aapt1-normalized"
}

extract_classes() {   # $1 = unpacked AAR dir, $2 = destination dir
  mkdir -p "$2"
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

mapfile -t MAIN < <(read_list "$AAR_MAIN_LIST")
mapfile -t ALL  < <(read_list "$AAR_ALL_LIST")

S_ARGS=(); A_ARGS=(); LIB_R=()
[ -d "$ASSETS_DIR" ] && A_ARGS+=(-A "$ASSETS_DIR")
[ -d "${GEN_ASSETS_DIR:-}" ] && A_ARGS+=(-A "$GEN_ASSETS_DIR")   # assets the build makes (the database)
for aar in "${MAIN[@]}"; do
  d=$(unpack_aar "$aar")
  pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
  [ -s "$d/R.txt" ] && [ "$pkg" != "$CUSTOM_PACKAGE" ] && LIB_R+=("$pkg=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -name '*.*' -print -quit)" ]; then
    normalize_res "$d/res"
    S_ARGS+=(-S "$d/res")          # Maven order: dependents before dependencies; first -S wins in aapt
  fi
  [ -d "$d/assets" ] && A_ARGS+=(-A "$d/assets")   # library assets are merged into the app's, as AGP does
  extract_classes "$d" "$CLASSES_OUT"
done
for aar in "${ALL[@]}"; do          # test-only AARs (androidx.test:monitor, espresso-idling-resource)
  printf '%s\n' "${MAIN[@]}" | grep -qxF "$aar" && continue
  extract_classes "$(unpack_aar "$aar")" "$TEST_CLASSES_OUT"
done

SYMBOLS="$(dirname "$AP_OUT")/aapt-symbols"
rm -rf "$R_OUT" "$SYMBOLS"; mkdir -p "$R_OUT" "$SYMBOLS"
CMD=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST" -S "$RES_DIR" "${S_ARGS[@]}" "${A_ARGS[@]}"
     -I "$FRAMEWORK_APK"
     --custom-package "$CUSTOM_PACKAGE" ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"}
     -J "$R_OUT" -F "$AP_OUT" --output-text-symbols "$SYMBOLS")
printf '%q ' "${CMD[@]}" > "$AP_OUT.cmd.txt"; echo >> "$AP_OUT.cmd.txt"
"${CMD[@]}"
# R classes of the library packages: each AAR's R.txt symbols with the app's final ids (what AGP generates).
# (aapt --extra-packages would instead give every package the app's full symbol set: here 40 x 36k lines.)
perl "$(dirname "$0")/lib-r.pl" "$SYMBOLS/R.txt" "$R_OUT" "${LIB_R[@]}"
