#!/usr/bin/env python3
# Makes the placeholder PNGs in images/ for every *.png named in data/*.json (stdlib only).
# Names starting with tpl_ promo_ app_ cat_ wall_ banner_ thumb_ are opaque squares; all others are
# drawn over a photo, so they get one solid circle on a transparent background.
# A name with _portrait / _landscape gets that aspect; wallpapers (wall_) are 720 px wide. Each file gets its own colour.
import colorsys, glob, json, os, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OPAQUE = ("tpl_", "promo_", "app_", "cat_", "wall_", "banner_", "thumb_")

def names(v):
    if isinstance(v, dict): v = list(v.values())
    if isinstance(v, list): return {n for x in v for n in names(x)}
    return {v} if isinstance(v, str) and v.endswith(".png") and "/" not in v else set()

def png(path, w, h, rows, alpha):
    raw = b"".join(b"\0" + bytes(r) for r in rows)
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    ihdr = struct.pack(">IIBBBBB", w, h, 8, 6 if alpha else 2, 0, 0, 0)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr) + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

all_names = sorted(set().union(*(names(json.load(open(p))) for p in glob.glob(os.path.join(HERE, "data", "*.json")))))
os.makedirs(os.path.join(HERE, "images"), exist_ok=True)
for i, name in enumerate(all_names):
    rgb = [round(c * 255) for c in colorsys.hsv_to_rgb((i * 0.618034) % 1, 0.75, 0.9)]
    w, h = (92, 128) if "_portrait" in name else (128, 92) if "_landscape" in name else (128, 128)
    if name.startswith("wall_"):   # wallpapers are full-size pictures for a 720 px wide phone
        w, h = (720, 1000) if "_portrait" in name else (720, 518) if "_landscape" in name else (720, 720)
    if name.startswith(OPAQUE):
        rows = [rgb * w for _ in range(h)]
        png(os.path.join(HERE, "images", name), w, h, rows, False)
    else:
        r2 = (0.4 * min(w, h)) ** 2
        rows = [sum((rgb + [255] if (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= r2 else [0, 0, 0, 0]
                     for x in range(w)), []) for y in range(h)]
        png(os.path.join(HERE, "images", name), w, h, rows, True)
print(len(all_names), "images")
