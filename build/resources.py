#!/usr/bin/env python3
"""Build step between Maven's dependency copy and javac (run from pom.xml, in the project folder).

Maven puts no aar on a class path, and Debian's aapt (aapt 1) rejects parts of what the libraries'
resources hold. This script unpacks every aar that Maven copied to target/aar, puts its classes into
target/classes and its assets beside the app's, adjusts its resources for aapt 1, links them with
the app's resources against Debian's framework-res.apk, and writes the R classes of the libraries,
the resource apk and the config that makes Robolectric load it.
"""
import os
import re
import shutil
import subprocess
import zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Their classes alone are needed: their resources clash with androidx.core's.
CLASSES_ONLY = ('graphview', 'support-compat')
# The app keeps these R classes as first-commit code, with fixed ids.
COMMITTED_R = ('de/lanvelix/blutdruck_app/R.java', 'androidx/cardview/R.java')

MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_NAME = re.compile(r'<attr name="([^"]+)"')


def unique_attrs(match):
    seen = set()

    def once(attr):
        name = ATTR_NAME.match(attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    body = re.sub(r'<attr name="[^"]+"[^>]*?(/>|>.*?</attr>)', once, match.group(2), flags=re.S)
    return match.group(1) + body + match.group(3)


def adjust_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # androidx.core reads R.styleable.ColorStateListItem_android_lStar: an app attribute of that
    # name keeps the field, since the framework of API 29 has no android:lStar.
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]+"', r'\1', text)
    return STYLEABLE.sub(unique_attrs, text)


def copy_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 31:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = MACRO.sub('', f.read())
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s(android:lStar)="[^"]*"', '', text)
            if folder.startswith('values'):
                text = adjust_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def main():
    unpacked = os.path.join(TARGET, 'aar-unpacked')
    res_dirs = os.path.join(TARGET, 'aar-res')
    classes = os.path.join(TARGET, 'classes')
    generated = os.path.join(TARGET, 'generated-sources', 'r')
    for folder in (unpacked, res_dirs, generated):
        shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)

    assets = os.path.join(TARGET, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree('src/main/assets', assets)
    libraries = []
    for aar in sorted(os.listdir(os.path.join(TARGET, 'aar'))):
        name = aar[:-len('.aar')]
        folder = os.path.join(unpacked, name)
        with zipfile.ZipFile(os.path.join(TARGET, 'aar', aar)) as z:
            z.extractall(folder)
        jars = [os.path.join(folder, 'classes.jar')]
        libs = os.path.join(folder, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                           if n.endswith('.class') and not n.startswith('META-INF')])
        if os.path.isdir(os.path.join(folder, 'assets')):
            shutil.copytree(os.path.join(folder, 'assets'), assets, dirs_exist_ok=True)
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(folder, 'res')
        if name not in CLASSES_ONLY and os.path.isdir(res) and os.listdir(res):
            libraries.append((name, package, res))

    macros = {}
    for _, _, res in libraries:
        for folder in os.listdir(res):
            if folder.startswith('values'):
                for name in os.listdir(os.path.join(res, folder)):
                    with open(os.path.join(res, folder, name), encoding='utf-8') as f:
                        macros.update(dict(MACRO.findall(f.read())))

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for name, _, res in libraries:
        copy_res(res, os.path.join(res_dirs, name), macros)
        command += ['-S', os.path.join(res_dirs, name)]
    os.makedirs(generated)
    command += ['-I', FRAMEWORK, '-A', assets, '-J', generated,
                '-F', os.path.join(TARGET, 'resources.ap_'),
                '--extra-packages', ':'.join(sorted({p for _, p, _ in libraries}))]
    subprocess.run(command, check=True)
    for committed in COMMITTED_R:
        os.remove(os.path.join(generated, committed))

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    here = os.getcwd()
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s/target/resources.ap_\n' % here)
        f.write('android_merged_manifest=%s/src/main/AndroidManifest.xml\n' % here)
        f.write('android_merged_assets=%s/target/assets\n' % here)
        f.write('android_custom_package=de.lanvelix.blutdruck_app\n')


if __name__ == '__main__':
    main()
