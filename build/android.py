#!/usr/bin/env python3
"""Android build step that Maven has no plugin for here.

Unpacks each AAR that Maven copied to target/aar, puts its classes on the class path
(target/classes, or target/test-classes for androidx.test), fixes its res for Debian's aapt1,
runs aapt over src/main/res and every AAR's res to make the R classes and the resource package
(.ap_), and writes com/android/tools/test_config.properties for Robolectric.

Usage: python3 build/android.py <project dir> <app package>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip(src, dest, only=None):
    with zipfile.ZipFile(src) as z:
        for name in z.namelist():
            if only is None or only(name):
                z.extract(name, dest)


# Support-library names that some AARs still use (Gradle's Jetifier rewrites them on the fly;
# Maven has none), with their AndroidX names.
JETIFIER = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + n]
            for a, b in JETIFIER:
                text = text.replace(a.encode(), b.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + n
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith((".class", ".kotlin_module")):
                path = os.path.join(dest, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(name)
                with open(path, "wb") as f:
                    f.write(data if name.startswith("androidx/") else jetify(data))


def drop_lstar(res):
    """Debian's framework res is API 29, without android:lStar (API 31), which AndroidX names."""
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                text = open(path, encoding="utf-8").read()
                if "android:lStar" in text:
                    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                    open(path, "w", encoding="utf-8").write(text)


def alias_lstar(gen):
    """androidx.core reads ColorStateListItem_android_lStar, whose attr the API 29 framework res
    lacks (drop_lstar): each R gets it as the index of the item's own lStar attr, which holds the
    same value on items that set one, so a colour state list inflates as on API 31."""
    for d, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8").read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar=(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n    public static %sint ColorStateListItem_android_lStar=%s;" % (m.group(1) or "", m.group(2)))
                open(path, "w", encoding="utf-8").write(text)


def main():
    root, package = sys.argv[1], sys.argv[2]
    target = os.path.join(root, "target")
    aars = os.path.join(target, "aar")
    work = os.path.join(target, "aar-unpacked")
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    shutil.rmtree(work, ignore_errors=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(work, name[:-4])
        unzip(os.path.join(aars, name), dest)
        into = test_classes if name.startswith("androidx.test") else classes
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unzip_classes(jar, into)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            drop_lstar(res)
            res_dirs.append(res)
            if pkg:
                packages.append(pkg.group(1))

    # Own packages whose R the code names, read from the R imports and qualified uses.
    src = os.path.join(root, "src", "main", "java")
    own = set()
    kinds = "anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|mipmap|raw|string|style|styleable|xml"
    pattern = re.compile(r'(?:import\s+((?:[a-z_]\w*\.)+)R\b|[^\w.]((?:[a-z_]\w*\.)+)R\.(?:%s)\b)' % kinds)
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith((".kt", ".java")):
                text = open(os.path.join(d, f), encoding="utf-8").read()
                for m in pattern.finditer(text):
                    own.add((m.group(1) or m.group(2)).rstrip("."))
                # An unqualified R with no import of one is the file's own package's R.
                pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
                if pkg and re.search(r'[^\w.]R\.(?:%s)\b' % kinds, text) and not re.search(r'import\s+[\w.]+\.R\b', text):
                    own.add(pkg.group(1))
    extra = sorted((set(packages) | own) - {package, "android"})

    gen = os.path.join(target, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    flat = os.path.join(target, "res-flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    # The app's own res comes last, so it overrides the libraries'.
    overlays = []
    for i, r in enumerate(res_dirs + [os.path.join(root, "src", "main", "res")]):
        out = os.path.join(flat, "%02d.zip" % i)
        subprocess.run(["aapt2", "compile", "--dir", r, "-o", out], check=True)
        overlays += ["-R", out]
    cmd = ["aapt2", "link", "--auto-add-overlay", "--no-version-vectors",
           "--manifest", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--java", gen, "-o", apk, "--extra-packages", ":".join(extra)] + overlays
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    alias_lstar(gen)

    props = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % package)


if __name__ == "__main__":
    main()
