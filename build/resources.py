#!/usr/bin/env python3
"""Builds the app's Android resources for the JVM build (Maven's generate-sources phase).

Without an Android SDK, Debian's aapt (v1) compiles src/main/res together with the res/ of every
AAR in target/aars into target/app-res.apk. The app's own ids are pinned to the committed R.java
through a generated public.xml. R.java gives anim the type id 0x01 and attr 0x03, while aapt v1
insists on attr being 0x01, so the two are pinned the other way round and swapped back in the
compiled table, in every compiled XML file and in R.txt. Each library then gets its R class from
its own R.txt names with the final table's values, and Robolectric is told where the result is.
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'aar-classes')
LIBRES = os.path.join(TARGET, 'aar-res')
GENRES = os.path.join(TARGET, 'generated-res')
RSRC = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'app-res.apk')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
R_JAVA = os.path.join(ROOT, 'src', 'main', 'java', 'com', 'example', 'app', 'R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
NEWEST_API = 29  # what this framework-res.apk knows

SWAP = {0x01: 0x03, 0x03: 0x01}  # anim <-> attr type ids


def swap_id(v):
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in SWAP:
        return (v & 0xff00ffff) | (SWAP[(v >> 16) & 0xff] << 16)
    return v


# ---------------------------------------------------------------- AARs
def unpack_aars():
    stamp = os.path.join(TARGET, 'aars.stamp')
    aars = sorted(glob.glob(os.path.join(AARS, '*.aar')))
    if os.path.exists(stamp) and all(os.path.getmtime(a) <= os.path.getmtime(stamp) for a in aars):
        return
    for d in (CLASSES, LIBRES):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        res_too = not name.startswith('paystack')  # its classes only
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(TARGET, 'tmp.jar')
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(CLASSES)
                    os.remove(jar)
                elif res_too and entry.startswith('res/') and not entry.endswith('/'):
                    out = os.path.join(LIBRES, name, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(entry))
                elif res_too and entry in ('R.txt', 'AndroidManifest.xml'):
                    out = os.path.join(LIBRES, name, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(entry))
    filter_library_res()
    open(stamp, 'w').close()


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) > NEWEST_API


def filter_library_res():
    """Makes the libraries' res/ readable for aapt v1 and this framework-res.apk."""
    for res in glob.glob(os.path.join(LIBRES, '*', 'res')):
        fractions = set()
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            fractions.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%p?</dimen>', open(f, encoding='utf-8').read()))
        for folder in os.listdir(res):
            path = os.path.join(res, folder)
            if too_new(folder):
                shutil.rmtree(path)
                continue
            for f in glob.glob(os.path.join(path, '*.xml')):
                text = open(f, encoding='utf-8').read()
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>',
                             r'<item name="\1" type="fraction">\2</item>', new)
                for name in fractions:
                    new = new.replace('@dimen/%s<' % name, '@fraction/%s<' % name)
                new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
                new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
                new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
                new = re.sub(r'\s*<item name="[^"]+">@android:color/system_[^<]*</item>', '', new)
                if new != text:
                    open(f, 'w', encoding='utf-8').write(new)


# ---------------------------------------------------------------- public.xml
def r_java_ids():
    """(type, name) -> id from the committed R.java, styleables left out."""
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def app_resources():
    """(type, R name) of every resource that src/main/res defines."""
    found = set()
    for folder in os.listdir(RES) if os.path.isdir(RES) else []:
        kind = folder.split('-')[0]
        for f in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, f)
            if kind != 'values':
                found.add((kind, os.path.splitext(f.replace('.9.png', '.png'))[0]))
                if f.endswith('.xml'):
                    for i in re.findall(r'@\+id/([\w.]+)', open(path, encoding='utf-8').read()):
                        found.add(('id', i))
                continue
            text = open(path, encoding='utf-8').read()
            for tag, name in re.findall(r'<(\w[\w-]*)\s+name="([^"]+)"', text):
                if tag == 'item':
                    t = re.search(r'<item\s+name="%s"[^>]*type="(\w+)"' % re.escape(name), text) or \
                        re.search(r'<item\s+type="(\w+)"[^>]*name="%s"' % re.escape(name), text)
                    tag = t.group(1) if t else None
                elif tag == 'declare-styleable':
                    continue
                if tag in ('string-array', 'integer-array', 'array'):
                    tag = 'array'
                if tag:
                    found.add((tag, name.replace('.', '_').replace(':', '_')))
    return found


def write_generated_values(ids):
    shutil.rmtree(GENRES, ignore_errors=True)
    os.makedirs(os.path.join(GENRES, 'values'))
    names = {}
    for (kind, name) in app_resources():
        names[(kind, name)] = name
    # The XML names of styles keep their dots.
    for folder in os.listdir(RES) if os.path.isdir(RES) else []:
        if folder.startswith('values'):
            for f in glob.glob(os.path.join(RES, folder, '*.xml')):
                for n in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
                    names[('style', n.replace('.', '_'))] = n
    lib_ids = set()
    for f in glob.glob(os.path.join(LIBRES, '*', 'res', '*', '*.xml')):
        lib_ids.update(re.findall(r'@\+id/([\w.]+)', open(f, encoding='utf-8').read()))
    app_ids = {n for (k, n) in ids if k == 'id'}
    with open(os.path.join(GENRES, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(app_ids | lib_ids):
            f.write('  <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    with open(os.path.join(GENRES, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
            if kind != 'id' and (kind, name) not in names:
                continue
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n'
                    % (kind, names.get((kind, name), name), swap_id(value)))
        f.write('</resources>\n')


# ---------------------------------------------------------------- aapt
def run_aapt():
    libs = sorted(d for d in glob.glob(os.path.join(LIBRES, '*', 'res')))
    # The app's res first: with aapt v1 the first directory that holds a resource wins.
    dirs = [GENRES, RES] + libs
    java_out = os.path.join(TARGET, 'aapt-java')
    txt_out = os.path.join(TARGET, 'aapt-rtxt')
    for d in (java_out, txt_out):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', APK, '-J', java_out, '--output-text-symbols', txt_out]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    for d in dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return os.path.join(txt_out, 'R.txt')


# ---------------------------------------------------------------- the type id swap
def u16(b, o):
    return struct.unpack_from('<H', b, o)[0]


def u32(b, o):
    return struct.unpack_from('<I', b, o)[0]


def swap_value(b, o):
    """A Res_value at o: references and attribute references get swapped ids."""
    if b[o + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', b, o + 4, swap_id(u32(b, o + 4)))


def pool_string_range(b, pool, index):
    count, flags, strings_start = u32(b, pool + 8), u32(b, pool + 16), u32(b, pool + 20)
    header = u16(b, pool + 2)
    start = pool + strings_start + u32(b, pool + header + 4 * index)
    utf8 = flags & (1 << 8)
    if utf8:
        o = start + (2 if b[start] & 0x80 else 1)
        n = ((b[o] & 0x7f) << 8 | b[o + 1]) if b[o] & 0x80 else b[o]
        o += 2 if b[o] & 0x80 else 1
        return o, n
    n = u16(b, start)
    return start + 2, 2 * n


def patch_table(data):
    b = bytearray(data)
    o = u16(b, 2)  # ResTable header size
    end = len(b)
    while o < end:
        ctype, hsize, size = u16(b, o), u16(b, o + 2), u32(b, o + 4)
        if ctype == 0x0200:  # package
            type_strings = o + u32(b, o + 268)
            # The type strings pool names type id i at index i-1: swap the names of 1 and 3.
            a0, n0 = pool_string_range(b, type_strings, 0)
            a2, n2 = pool_string_range(b, type_strings, 2)
            if n0 != n2:
                sys.exit('anim/attr type names differ in length')
            b[a0:a0 + n0], b[a2:a2 + n2] = bytes(b[a2:a2 + n2]), bytes(b[a0:a0 + n0])
            c = o + hsize
            while c < o + size:
                t, th, ts = u16(b, c), u16(b, c + 2), u32(b, c + 4)
                if t in (0x0201, 0x0202):
                    if b[c + 8] in SWAP:
                        b[c + 8] = SWAP[b[c + 8]]
                if t == 0x0201:
                    count, entries = u32(b, c + 12), u32(b, c + 16)
                    for i in range(count):
                        off = u32(b, c + th + 4 * i)
                        if off == 0xffffffff:
                            continue
                        e = c + entries + off
                        esize, eflags = u16(b, e), u16(b, e + 2)
                        if eflags & 0x1:  # a bag
                            struct.pack_into('<I', b, e + 8, swap_id(u32(b, e + 8)))
                            n = u32(b, e + 12)
                            m = e + esize
                            for _ in range(n):
                                struct.pack_into('<I', b, m, swap_id(u32(b, m)))
                                swap_value(b, m + 4)
                                m += 12
                        else:
                            swap_value(b, e + esize)
                c += ts
        o += size
    return bytes(b)


def patch_xml(data):
    b = bytearray(data)
    o = u16(b, 2)
    while o < len(b):
        ctype, hsize, size = u16(b, o), u16(b, o + 2), u32(b, o + 4)
        if ctype == 0x0180:  # resource map: the attribute ids
            for p in range(o + hsize, o + size, 4):
                struct.pack_into('<I', b, p, swap_id(u32(b, p)))
        elif ctype == 0x0102:  # start element
            ext = o + hsize
            attr_start, attr_size, attr_count = u16(b, ext + 8), u16(b, ext + 10), u16(b, ext + 12)
            for i in range(attr_count):
                a = ext + attr_start + i * attr_size
                swap_value(b, a + 12)
        o += size
    return bytes(b)


def patch_apk():
    tmp = APK + '.tmp'
    with zipfile.ZipFile(APK) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = patch_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = patch_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, APK)


# ---------------------------------------------------------------- R classes
def read_rtxt(path):
    values, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == 'int[]':
            arrays[name] = [swap_id(int(v, 16)) for v in re.findall(r'0x[0-9a-fA-F]+', value)]
        else:
            values[(rtype, name)] = int(value.strip(), 16) if rtype != 'styleable' else int(value)
            if rtype != 'styleable':
                values[(rtype, name)] = swap_id(values[(rtype, name)])
    return values, arrays


def write_library_r(values, arrays):
    shutil.rmtree(RSRC, ignore_errors=True)
    done = set()
    for lib in sorted(glob.glob(os.path.join(LIBRES, '*'))):
        rtxt, man = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        if pkg in done or pkg == 'com.example.app':
            continue
        done.add(pkg)
        classes = {}
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            kind, rtype, name = parts[:3]
            body = classes.setdefault(rtype, [])
            if kind == 'int[]':
                ids = arrays.get(name, [])
                body.append('public static int[] %s = { %s };' % (name, ', '.join('0x%08x' % i for i in ids)))
            elif rtype == 'styleable':
                index = values.get(('styleable', name))
                if index is None:  # an attribute this framework lacks: read its app twin
                    m = re.match(r'(\w+?)_android_(\w+)$', name)
                    index = values.get(('styleable', '%s_%s' % m.groups()), 0) if m else 0
                body.append('public static int %s = %d;' % (name, index))
            else:
                body.append('public static int %s = 0x%08x;' % (name, values.get((rtype, name), 0)))
        out = os.path.join(RSRC, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for rtype, body in classes.items():
                f.write('  public static final class %s {\n    %s\n  }\n' % (rtype, '\n    '.join(body)))
            f.write('}\n')


def write_test_config():
    d = os.path.join(TARGET, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % APK)
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        if os.path.isdir(ASSETS):
            f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=com.example.app\n')


def main():
    unpack_aars()
    write_generated_values(r_java_ids())
    rtxt = run_aapt()
    patch_apk()
    values, arrays = read_rtxt(rtxt)
    write_library_r(values, arrays)
    write_test_config()


if __name__ == '__main__':
    main()
