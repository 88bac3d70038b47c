#!/usr/bin/env python3
"""Packages src/main/res with aapt, pinning every resource to the id that the R*.java files of
src/main/java give it, and writes the generated R classes plus Robolectric's test_config.properties.

usage: python3 build/resources.py /usr/share/android-framework-res/framework-res.apk
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = sys.argv[1]
TARGET = sys.argv[2] if len(sys.argv) > 2 else "target"
MANIFEST = "src/main/AndroidManifest.xml"
RES, ASSETS = "src/main/res", "src/main/assets"
OVERLAY = os.path.join(TARGET, "res-overlay")
GENERATED = os.path.join(TARGET, "generated-sources", "r")
PACKAGES = ["com.pellaro.base", "com.pellaro.im", "com.pellaro.cbb.libannounce",
            "com.pellaro.cbb.libdocandwflow"]
FIELD = re.compile(r"public static final int\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;")
CLASS = re.compile(r"public static final class (\w+)\s*\{")


def ids_in(path):
    """(type, name) -> id for every int field of the nested classes of one R.java."""
    found, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = CLASS.search(line)
        if m:
            kind = m.group(1)
            continue
        m = FIELD.search(line)
        if m and kind and kind != "styleable":
            found[(kind, m.group(1))] = int(m.group(2), 0)
    return found


def aapt(*args):
    subprocess.run(["aapt", "package", "-f", "-M", MANIFEST, "-I", FRAMEWORK, *args], check=True)


def main():
    pinned = {}
    for root, _, files in os.walk("src/main/java"):
        if "R.java" in files:
            pinned.update(ids_in(os.path.join(root, "R.java")))

    probe = os.path.join(TARGET, "res-probe")
    shutil.rmtree(probe, ignore_errors=True)
    os.makedirs(probe)
    aapt("-m", "-J", probe, "-S", RES, "--auto-add-overlay")
    defined = {}
    for root, _, files in os.walk(probe):
        for f in files:
            defined.update(ids_in(os.path.join(root, f)))

    shutil.rmtree(OVERLAY, ignore_errors=True)
    os.makedirs(os.path.join(OVERLAY, "values"))
    public = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    declared = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name) in sorted(defined):
        if (kind, name) in pinned:
            public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, pinned[(kind, name)]))
        if kind == "id":
            declared.append('  <item type="id" name="%s"/>' % name)
    for text, name in ((public, "public.xml"), (declared, "ids.xml")):
        text.append("</resources>")
        with open(os.path.join(OVERLAY, "values", name), "w", encoding="utf-8") as out:
            out.write("\n".join(text) + "\n")

    shutil.rmtree(GENERATED, ignore_errors=True)
    os.makedirs(GENERATED)
    apk = os.path.abspath(os.path.join(TARGET, "resources.ap_"))
    extra = ["-A", ASSETS] if os.path.isdir(ASSETS) else []
    aapt("-m", "-J", GENERATED, "--custom-package", PACKAGES[0], "--extra-packages", ":".join(PACKAGES[1:]),
         "-S", RES, "-S", OVERLAY, "--auto-add-overlay", "-F", apk, *extra)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        out.write("android_resource_apk=%s\n" % apk)
        out.write("android_merged_assets=%s\n" % os.path.abspath(ASSETS))
        out.write("android_custom_package=cn.com.pellaro.zqcy\n")


if __name__ == "__main__":
    main()
