#!/usr/bin/env python3
"""Rewrites an AAR's res folder (in place, in target/) into the forms Debian's aapt (v1) reads:
<id name=".."/> as <item type="id">, macros inlined, an attr listed twice in one
declare-styleable once, no format on android: attrs inside a styleable, @id/x as @+id/x.
With --missing-attrs OUT RES...: defines in OUT the attrs that styleables name and no res defines."""
import os, re, sys


def xml_files(res):
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith('.xml'):
                yield root, os.path.join(root, n)


if sys.argv[1] == '--missing-attrs':
    defined, used = set(), set()
    for res in sys.argv[3:]:
        for _, p in xml_files(res):
            t = open(p, encoding='utf-8').read()
            inner = ''.join(re.findall(r'<declare-styleable[^>]*>.*?</declare-styleable>', t, re.S))
            outer = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', '', t, flags=re.S)
            for part, top in ((outer, True), (inner, False)):
                for m in re.finditer(r'<attr\b([^>]*?)(/?)>', part):
                    name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
                    if name.startswith('android:'):
                        continue
                    if top or 'format=' in m.group(1) or not m.group(2):
                        defined.add(name)
                    else:
                        used.add(name)
    out = os.path.join(sys.argv[2], 'values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'attrs.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(used - defined):
            f.write('    <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' % name)
        f.write('</resources>\n')
    sys.exit(0)

res = sys.argv[1]
macros = {}
for root, _, names in os.walk(res):
    for n in names:
        if n.endswith('.xml'):
            t = open(os.path.join(root, n), encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[m.group(1)] = m.group(2).strip()


def fix_styleables(t):
    def one(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
        return re.sub(r'<attr\b[^>]*/>', attr, m.group(0))
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', one, t, flags=re.S)


for root, _, names in os.walk(res):
    for n in names:
        if not n.endswith('.xml'):
            continue
        p = os.path.join(root, n)
        t = open(p, encoding='utf-8').read()
        o = t
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), '@null'), t)
        if '<declare-styleable' in t:
            t = fix_styleables(t)
        if os.path.basename(root).startswith('layout'):
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)
