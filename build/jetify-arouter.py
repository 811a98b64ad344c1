#!/usr/bin/env python3
"""Jetifies arouter-compiler (written for the support library): its processors learn androidx's
Fragment under the support Fragment's name. Rewrites that one UTF-8 constant in the class files.
Usage: jetify-arouter.py IN.jar OUT.jar"""
import struct, sys, zipfile

OLD, NEW = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'


def patch(data):
    old = b'\x01' + struct.pack('>H', len(OLD)) + OLD
    return data.replace(old, b'\x01' + struct.pack('>H', len(NEW)) + NEW)


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        dst.writestr(item, patch(data) if item.filename.endswith('.class') else data)
