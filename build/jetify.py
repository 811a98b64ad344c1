#!/usr/bin/env python3
"""Jetifies class files written for the support library: rewrites the support names in their
constant pools to the androidx (and material) names, so they link against the libraries on the
class path. arouter-compiler learns androidx's Fragment under the support Fragment's name; the
refresh layout's scroll checks (SmartUtil, DesignUtil) name support views.
Usage: jetify.py IN.jar OUT.jar | jetify.py CLASSES_DIR (in place)"""
import os, struct, sys, zipfile

NAMES = [(a.encode(), b.encode()) for a, b in [
    ('android.support.v4.app.Fragment', 'androidx.fragment.app.Fragment'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/ScrollingView', 'androidx/core/view/ScrollingView'),
    ('android/support/v4/view/NestedScrolling', 'androidx/core/view/NestedScrolling'),
    ('android/support/v4/view/ViewCompat', 'androidx/core/view/ViewCompat'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
]]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def patch(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(b'\x01' + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return b''.join(out) + data[i:]


if len(sys.argv) == 3:
    with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
        for item in src.infolist():
            data = src.read(item.filename)
            dst.writestr(item, patch(data) if item.filename.endswith('.class') else data)
else:
    for root, _, files in os.walk(sys.argv[1]):
        for name in files:
            if name.endswith('.class'):
                path = os.path.join(root, name)
                with open(path, 'rb') as f:
                    data = f.read()
                with open(path, 'wb') as f:
                    f.write(patch(data))
