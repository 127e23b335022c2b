#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin) before compiling.

Maven puts no AAR on a class path and knows no Android resources, so this script:
1. unpacks each AAR copied to target/aars (classes.jar and libs/*.jar into target/classes),
2. rewrites what Debian's aapt1 rejects in the AARs' res,
3. links src/main/res with the AARs' res into target/resources.ap_ (loaded by Robolectric) and
   R.java for the app,
4. writes an R for each library package that reads its own R, with the linked ids.

Usage: android_resources.py <project dir> <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.norrelin.appcenterclient"
# The first commit ships these R classes in src/main/java: no second R is written for them.
SHIPPED_R = {"androidx.cardview", "androidx.lifecycle.ktx", "androidx.savedstate.ktx"}


def unpack(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name in ("classes.jar", "R.txt", "AndroidManifest.xml") or \
                    name.startswith("res/") or (name.startswith("libs/") and name.endswith(".jar")):
                z.extract(name, into)


def unpack_classes(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if not name.endswith("/") and not re.match(r"META-INF/.*\.(SF|RSA|DSA)$", name):
                z.extract(name, classes)


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(src, dst):
    """Copies res, leaving out -v31 and newer folders, with the rewrites aapt1 needs."""
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 31:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]+")( format="[^"]*")?',
                              r"<attr \2", text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def read_symbols(path):
    """R.txt lines as {(type, name): line} in file order."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = parts
    return symbols


def write_library_r(package, wanted, linked, gen_dir):
    by_type = {}
    for key in wanted:
        if key in linked:
            by_type.setdefault(key[0], []).append(linked[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("    public static final class %s {" % rtype)
        for java_type, _, name, value in by_type[rtype]:
            value = value.strip()
            if java_type == "int[]":
                value = "new int[] " + value
            lines.append("        public static final %s %s = %s;" % (java_type, name, value))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(gen_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main(project, target, framework):
    aar_dir = os.path.join(target, "aars")
    unpacked = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    gen_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(classes, exist_ok=True)
    libraries = []
    for aar in sorted(os.listdir(aar_dir)):
        if not aar.endswith(".aar"):
            continue
        into = os.path.join(unpacked, aar[:-4])
        if not os.path.isdir(into):
            unpack(os.path.join(aar_dir, aar), into)
            jars = [os.path.join(into, "classes.jar")]
            libs = os.path.join(into, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs)]
            for jar in jars:
                if os.path.isfile(jar):
                    unpack_classes(jar, classes)
            if os.path.isdir(os.path.join(into, "res")):
                rewrite_res(os.path.join(into, "res"), os.path.join(into, "res-aapt"))
        with open(os.path.join(into, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libraries.append((into, package))

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(project, "src", "main", "res"),
               "-I", framework, "-J", gen_dir,
               "-F", os.path.join(target, "resources.ap_"),
               "--output-text-symbols", target]
    for into, _ in libraries:
        res = os.path.join(into, "res-aapt")
        if os.path.isdir(res) and any(os.listdir(os.path.join(res, d)) for d in os.listdir(res)):
            command += ["-S", res]
    os.makedirs(gen_dir, exist_ok=True)
    subprocess.run(command, check=True)

    linked = read_symbols(os.path.join(target, "R.txt"))
    wanted = {}
    for into, package in libraries:
        r_txt = os.path.join(into, "R.txt")
        if package not in SHIPPED_R and package != APP_PACKAGE and os.path.isfile(r_txt):
            wanted.setdefault(package, {}).update(read_symbols(r_txt))
    for package, symbols in wanted.items():
        if symbols:
            write_library_r(package, symbols, linked, gen_dir)


if __name__ == "__main__":
    main(*sys.argv[1:4])
