#!/usr/bin/env python3
"""Android resources for the Maven build, after build/aar.sh. Copies src/main/res and each AAR's res with the rewrites
Debian's aapt v1 needs (logged to target/aar/patch.log), merges the manifest (the app's plus the test AARs' activities),
runs aapt once over all of them (the app's first: it wins), writes the app's R.java and one R class per library package
(its R.txt with this run's ids) to target/generated-sources/r, and test_config.properties for Robolectric."""
import glob, os, re, shutil, subprocess, xml.etree.ElementTree as ET

APP, A, GEN, TC = 'com.zendador.cloudx', 'target/aar', 'target/generated-sources/r', 'target/test-classes'
FW = '/usr/share/android-framework-res/framework-res.apk'
NS = {'android': 'http://schemas.android.com/apk/res/android', 'aapt': 'http://schemas.android.com/aapt',
      'app': 'http://schemas.android.com/apk/res-auto', 'tools': 'http://schemas.android.com/tools'}
for k, v in NS.items():
    ET.register_namespace(k, v)
rd = lambda p: open(p, encoding='utf-8').read()
wr = lambda p, s: (os.makedirs(os.path.dirname(p), exist_ok=True), open(p, 'w', encoding='utf-8').write(s))
has = lambda d, f: os.path.exists(os.path.join(d, f))
# an AAR's R.txt lists its dependencies' symbols too: the biggest first puts each library before those it overrides
libs = sorted(glob.glob(A + '/lib/*/*'), key=lambda d: (-len(rd(d + '/R.txt')) if has(d, 'R.txt') else 0, d))
log = open(A + '/patch.log', 'w')
fw_attrs = set(re.findall(r'android:attr/(\w+):', subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True,
                                                                  text=True, check=True).stdout))
macros = dict(m for f in glob.glob(A + '/lib/*/*/res/values*/*.xml') for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', rd(f)))
RULES = [  # (what, True: values files / False: other xml / None: both, pattern, replacement)
    ('<id> to <item type="id">', True, r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>'),
    ('<macro> inlined', True, r'<macro name="[^"]+">[^<]*</macro>', ''),
    ('<macro> inlined', None, r'@macro/(\w+)', lambda m: macros[m[1]]),
    ('percent <dimen> to <item type="dimen">', True, r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>'),
    ('format dropped on <attr name="android:...">', True, r'<attr\b(?=[^>]*name="android:)[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', '', m[0])),
    ('android: attribute newer than API 29 dropped', True, r'\s*<(attr|item) name="android:(\w+)"[^>]*?(/>|>[^<]*</\1>)',
     lambda m: m[0] if m[2] in fw_attrs else ''),
    ('android: attribute newer than API 29 dropped', False, r'\s+android:(\w+)="[^"]*"', lambda m: m[0] if m[1] in fw_attrs else ''),
    ('@android:color/system_* (API 31) to a plain colour', None, r'@android:color/system_\w+', '#FF808080'),
    ('@id/x to @+id/x', False, r'"@id/', '"@+id/'),
]


def fix(path, s, values):
    for what, where, pat, rep in RULES:
        if where is None or where == values:
            s, s0 = re.sub(pat, rep, s), s
            if s != s0:
                log.write('%s: %s\n' % (path, what))
    return s


def extract_aapt_attrs(path, res):
    """Moves inline <aapt:attr> values into resource files of their own (innermost first)."""
    tree, qual = ET.parse(path), re.sub(r'^[a-z]+', '', os.path.basename(os.path.dirname(path)))
    n = [0]

    def walk(e):
        for c in list(e):
            walk(c)
            if c.tag == '{%s}attr' % NS['aapt']:
                kind = 'animator' if c[0].tag in ('objectAnimator', 'set', 'animator') else 'color' if c[0].tag == 'gradient' else 'drawable'
                name = '%s__aapt%d' % (os.path.basename(path)[:-4], n[0])
                n[0] += 1
                wr('%s/%s%s/%s.xml' % (res, kind, qual, name), ET.tostring(c[0], encoding='unicode'))
                e.remove(c)
                a = c.get('name').split(':')
                e.set('{%s}%s' % (NS[a[0]], a[1]) if len(a) > 1 else a[0], '@%s/%s' % (kind, name))
    walk(tree.getroot())
    tree.write(path, encoding='utf-8', xml_declaration=True)
    log.write('%s: inline <aapt:attr> moved to %d files of their own\n' % (path, n[0]))


def patched(src, name):
    res = A + '/res/' + name
    shutil.copytree(src, res)
    for f in glob.glob(res + '/*/*.xml'):
        s0 = rd(f)
        s = fix(f, s0, os.path.basename(os.path.dirname(f)).startswith('values'))
        if s != s0:
            wr(f, s)
        if 'aapt:attr' in s:
            extract_aapt_attrs(f, res)
    return ['-S', res]


def merged_manifest():
    s = rd('src/main/AndroidManifest.xml')
    acts = []
    for lib in glob.glob(A + '/lib/test/*'):
        if has(lib, 'AndroidManifest.xml'):
            m = rd(lib + '/AndroidManifest.xml')
            pkg = re.search(r'package="([^"]+)"', m)[1]
            acts += [re.sub(r'\s+tools:\w+="[^"]*"', '', a.replace('name=".', 'name="%s.' % pkg))
                     for a in re.findall(r'<activity\b[^>]*/>|<activity\b.*?</activity>', re.sub(r'<!--.*?-->', '', m, flags=re.S), re.S)]
    s = re.sub(r'<application\b([^>]*?)/>', r'<application\1></application>', s)
    s = s.replace('</application>', '\n'.join(acts) + '\n</application>').replace('${applicationId}', APP)
    wr(A + '/AndroidManifest.xml', fix('AndroidManifest.xml', s, False))


def symbols(path):
    """(type, name) -> value of an R.txt; a styleable's child -> (styleable, id of the attribute at its index)."""
    out, arr, parent = {}, [], None
    for arr_mark, typ, name, val in re.findall(r'^int(\[\])? (\w+) (\w+) (.*)$', rd(path), re.M):
        if arr_mark:
            arr, parent, out[(typ, name)] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', val)], name, None
        else:
            out[(typ, name)] = (parent, arr[int(val)]) if typ == 'styleable' else val
    return out


def r_class(pkg, lines, app):
    """R.java for a library package: its R.txt symbols with the ids of this aapt run (styleables re-sorted by id)."""
    fields, arrays = {}, {}
    for (typ, name), val in lines.items():
        if typ == 'styleable' and val:
            new = app.get((typ, name)) or (0, int(app.get(('attr', name[len(val[0]) + 1:]), hex(val[1])), 16))
            arrays.setdefault(val[0], {})[name] = new[1]
        elif typ == 'styleable':
            arrays.setdefault(name, {})
        else:
            fields.setdefault(typ, {})[name] = 'int %s=%s' % (name, app.get((typ, name), val))
    for name, children in arrays.items():
        order = sorted(children.items(), key=lambda c: c[1])
        fields.setdefault('styleable', {})[name] = 'int[] %s={%s}' % (name, ','.join(hex(c[1]) for c in order))
        fields['styleable'].update((c[0], 'int %s=%d' % (c[0], i)) for i, c in enumerate(order))
    body = ''.join('  public static final class %s {\n%s  }\n' % (t, ''.join('    public static final %s;\n' % f for f in v.values()))
                   for t, v in fields.items())
    wr('%s/%s/R.java' % (GEN, pkg.replace('.', '/')), 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


shutil.rmtree(A + '/res', ignore_errors=True)
shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(GEN)
os.makedirs(TC, exist_ok=True)
merged_manifest()
args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', A + '/AndroidManifest.xml', '-I', FW,
        '-J', GEN, '-F', TC + '/resources.ap_', '--output-text-symbols', A]
# aapt v1 wants the ids that public.xml fixes defined in values, not only by @+id
pub = ''.join(rd(f) for f in glob.glob('src/main/res/values/public*.xml'))
wr(A + '/res/app-ids/values/ids.xml', '<resources>%s</resources>' % ''.join(
    '<item type="id" name="%s"/>' % n for n in re.findall(r'<public\b(?=[^>]*type="id")[^>]*name="([^"]+)"', pub)))
args += patched('src/main/res', 'app') + ['-S', A + '/res/app-ids']
for lib in libs:
    args += patched(lib + '/res', os.path.basename(lib)) if os.path.isdir(lib + '/res') else []
subprocess.run(args, check=True)
app, pkgs = symbols(A + '/R.txt'), {}
for lib in libs:
    if has(lib, 'R.txt') and has(lib, 'AndroidManifest.xml'):
        pkgs.setdefault(re.search(r'package="([^"]+)"', rd(lib + '/AndroidManifest.xml'))[1], {}).update(symbols(lib + '/R.txt'))
for pkg, lines in pkgs.items():
    if pkg != APP:
        r_class(pkg, lines, app)
wr(TC + '/com/android/tools/test_config.properties', 'android_resource_apk=%s\nandroid_custom_package=%s\nandroid_merged_manifest=%s\n'
   % (os.path.abspath(TC + '/resources.ap_'), APP, os.path.abspath(A + '/AndroidManifest.xml')))
