#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for every R.layout.<name> the Java code names, and
src/main/res/values/ids_layouts.xml for the R.id names no layout declares (dev-time tool; its output
is committed). Usage, from the project's root, after `mvn -B -q generate-sources` and
`bash src/build/fullcompile.sh` (for target/classpath.txt and the AARs' R.txt):
    python3 src/build/layouts.py [-v]      -v also lists what could not be derived

Each layout holds just the views the code looks up in it, of the type the code casts them to:
  - ButterKnife *_ViewBinding (findRequiredViewAsType / castView / findRequiredView), @BindView, @OnClick;
  - DataBinding *BindingImpl: root tagged "layout/<name>_0", views of sViewsWithIds by id, other
    slots tagged "binding_N", sIncludes as <include>; each slot of the type its bindings[i] cast names;
  - findViewById / BRVAH helper.getView, setText, setImageResource, setChecked ... with the cast or
    the type of the variable assigned; fragment containers of add/replace(R.id.x, ..) as FrameLayouts.
A class's own layout comes from setContentView / "return R.layout.x" / super(.., R.layout.x) /
inflate(R.layout.x, this) / onCreateView; a base class's lookups go to its subclasses' layouts; a
view inflated into a variable takes the lookups made on that variable (on a method's parameter: on what its callers
pass); `new Holder(view)` hands the
view's layout to Holder; `(T) inflate(R.layout.x ..)` makes the root a T; in a multi-type adapter, lookups
under `case TYPE:` (or in a method called only there) go only to the layouts of addItemType(TYPE, R.layout.x) (its own or its
subclasses'). LayoutParams and
getParent() casts and setLayoutParams(X.LayoutParams) put a view into a parent of that type, RadioButtons go
into their RadioGroup. What shows: a view the code leaves empty gets a placeholder (a word from its id, a
plain shape: drawables ph_row, ph_image of values.py); a view the code shows (setVisibility(VISIBLE),
setVisible) before it hides it (a hide in an if-branch is not before a show on a further condition
in its else-branch) starts gone; list rows and a view class's layouts are as high as their content (the home device list's rows
in one line: picture, texts, keys); a
screen and a pager's page scroll (but one whose list fills the rest of it), lists and pagers go below its controls; a picture
the code sizes (PICTURE: a camera's live view, the photo colour pickup's frame) holds the views the code lays over it and stands
first, the rest of its screen scrolling below it; wheels one after another (a picker) stand side by side.
Types come from the sources (src/main/java, stubs) and the class files of the build's classpath.
"""
import glob, os, re, struct, sys, zipfile
from functools import lru_cache
from collections import defaultdict

ROOTS = ['src/main/java', 'stubs']
# Layouts of classes added beside the first commit, written by hand: never overwritten or removed.
HAND = {'item_add_device', 'item_auto_loop', 'item_auto_search_device', 'item_barn_lamp_more_timer',
        'item_customer_pop', 'item_log_child', 'view_dynamic_node', 'view_move_detection_load_more', 'view_move_detection_play', 'activity_storage_service',
        'item_cloud_service_head', 'item_cloud_service_body', 'activity_sy_camera_play', 'activity_sy_camera_play_plus',
        'activity_account_security', 'activity_about_us', 'activity_app_mode_setting', 'activity_connect_power',
        'activity_report_detail', 'activity_img_full_crop', 'activity_my_qr_code', 'activity_main',
        'activity_mesh_light_to_private_net', 'layout_my_camera', 'activity_camera_album_list'}
OUT = 'src/main/res/layout'
IDS = 'src/main/res/values/ids_layouts.xml'
W, V, VG, LL = 'android.widget.', 'android.view.View', 'android.view.ViewGroup', 'android.widget.LinearLayout'
# A concrete view for each abstract type or interface the code may name.
CONCRETE = {VG: LL, W + 'CompoundButton': W + 'CheckBox', 'android.widget.Checkable': W + 'CheckBox',
            W + 'AbsSeekBar': W + 'SeekBar', W + 'AdapterView': W + 'ListView', W + 'AbsListView': W + 'ListView',
            W + 'AbsSpinner': W + 'Spinner', 'android.view.ViewParent': 'android.widget.FrameLayout'}
# BRVAH BaseViewHolder calls (id first) and the view type each needs.
HELPER = {'setText': W + 'TextView', 'setTextColor': W + 'TextView', 'setTypeface': W + 'TextView', 'linkify': W + 'TextView',
          'setImageResource': W + 'ImageView', 'setImageBitmap': W + 'ImageView', 'setImageDrawable': W + 'ImageView',
          'setChecked': W + 'CompoundButton', 'setProgress': W + 'ProgressBar', 'setMax': W + 'ProgressBar',
          'setRating': W + 'RatingBar'}
for m in ('setVisible', 'setGone', 'addOnClickListener', 'addOnLongClickListener', 'setBackgroundRes', 'setBackgroundColor',
          'setAlpha', 'setOnClickListener', 'setOnTouchListener', 'setTag', 'setEnabled'):
    HELPER[m] = V


def code_of(text):
    """Comments removed, string/char literal contents blanked (offsets kept)."""
    def blank(m):
        t = m.group(0)
        if t[0] in '"\'': return t[0] + ' ' * (len(t) - 2) + t[-1]
        return re.sub(r'[^\n]', ' ', t)
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', blank, text, flags=re.S)


def brace_pairs(s):
    pairs, st = {}, []
    for m in re.finditer(r'[{}]', s):
        if m.group(0) == '{': st.append(m.start())
        elif st: pairs[st.pop()] = m.start()
    return pairs


def strip_generics(t):
    while '<' in t:
        t2 = re.sub(r'<[^<>]*>', '', t)
        if t2 == t: break
        t = t2
    return t.strip()


class Cls:
    def __init__(s, name, fqn, f, start, end, sup, ifaces, abstract, kind):
        s.name, s.fqn, s.f, s.start, s.end, s.sup_raw, s.ifaces_raw = name, fqn, f, start, end, sup, ifaces
        s.abstract, s.kind = abstract, kind
        s.main = set()           # layouts this class's own views live in
        s.subs = set()


class JFile:
    def __init__(s, path, text):
        s.path, s.text, s.code = path, text, code_of(text)
        s.pairs = brace_pairs(s.code)
        m = re.search(r'^\s*package\s+([\w.]+)', s.code, re.M)
        s.pkg = m.group(1) if m else ''
        s.imports, s.wild = {}, []
        for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', s.code, re.M):
            if m.group(1): continue
            if m.group(3): s.wild.append(m.group(2))
            else: s.imports[m.group(2).rsplit('.', 1)[-1]] = m.group(2)
        s.classes = []
        for m in re.finditer(r'\b(class|interface|enum)\s+(\w+)([^{;()=]*)\{', s.code):
            pre = s.code[max(0, m.start() - 80):m.start()]
            head = strip_generics(m.group(3))
            sup = re.search(r'\bextends\s+([\w.]+)', head)
            imp = re.search(r'\bimplements\s+(.*)', head, re.S)
            ifaces = [re.sub(r'\s+', '', x) for x in imp.group(1).split(',')] if imp else []   # a name broken over lines (X\n    .Listener) is one name
            if m.group(1) == 'interface' and sup: ifaces, sup = [x.strip() for x in re.split(r',', head.split('extends', 1)[1])], None
            b = m.end() - 1
            s.classes.append(Cls(m.group(2), None, s, b, s.pairs.get(b, len(s.code)), sup.group(1) if sup else None, ifaces,
                                 'abstract' in pre.split('\n')[-1] or m.group(1) == 'interface', m.group(1)))
        for c in s.classes:   # nested names
            outer = [o for o in s.classes if o.start < c.start < o.end]
            c.fqn = '.'.join([s.pkg] + [o.name for o in sorted(outer, key=lambda o: o.start)] + [c.name]).lstrip('.')
        s.methods = [(m.end() - 1, s.pairs.get(m.end() - 1, len(s.code)), m.group(1), m.start()) for m in re.finditer(
            r'\b(\w+)\s*\([^;{}()]*(?:\([^;{}()]*\)[^;{}()]*)*\)\s*(?:throws\s+[\w.,\s]+)?\{', s.code)
            if m.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized', 'try')]
        s.decls = [(m.start(), m.group(2), m.group(1)) for m in re.finditer(
            r'(?<![\w.])([A-Z][\w.]*(?:<[^;=(){}]*?>)?(?:\[\])?)\s+(\w+)\s*(?=[;=,):])', s.code)]
        for m in re.finditer(r'(?<![\w.])([A-Z][\w.]*(?:<[^;=(){}]*?>)?)\s+\w+((?:\s*,\s*\w+)+)\s*;', s.code):
            s.decls += [(m.start(), n, m.group(1)) for n in re.findall(r'\w+', m.group(2))]
        s.decls.sort()

    def method(s, pos, whole=False):
        """Name (or (header start, body end)) of the outermost method of the class around pos."""
        o = s.owner(pos)
        ms = [m for m in s.methods if m[0] < pos < m[1] and (o is None or m[0] > o.start)]
        if whole: return (min(ms)[3], min(ms)[1]) if ms else (0, 0)
        return min(ms)[2] if ms else None

    def owner(s, pos):
        best = None
        for c in s.classes:
            if c.start < pos < c.end and (best is None or c.start > best.start): best = c
        return best


files, classes = [], {}
for r in ROOTS:
    for p in sorted(glob.glob(r + '/**/*.java', recursive=True)):
        jf = JFile(p, open(p, encoding='utf-8', errors='replace').read())
        files.append(jf)
        for c in jf.classes: classes.setdefault(c.fqn, c)
by_pkg = defaultdict(set)
# ids of views whose background the code casts to GradientDrawable: they get a plain shape background
SHAPED = set()
for jf in files:
    for m in re.finditer(r'\(GradientDrawable\)\s*(\w+)\.getBackground\(\)', jf.text):
        v = m.group(1)
        b = [x.group(1) for x in re.finditer(r'\b%s\s*=\s*[^;]*R\.id\.(\w+)' % v, jf.text[:m.start()])] or \
            [x.group(1) for x in re.finditer(r'@BindView\(R\.id\.(\w+)\)\s*(?:\w+\s+)*%s;' % v, jf.text)]
        if b: SHAPED.add(b[-1])
for c in classes.values(): by_pkg[c.fqn.rsplit('.', 1)[0]].add(c.fqn)

# ---- class files of the classpath: superclass, interfaces, abstract flag
jar_index, _cf, _zips = {}, {}, {}
if not os.path.exists('target/classpath.txt'): sys.exit('layouts.py: run bash src/build/fullcompile.sh first (target/classpath.txt)')
cp = open('target/classpath.txt').read().strip().split(':')
cp += glob.glob('target/aar/main-x/*/classes.jar') + glob.glob('target/aar/main-x/*/libs/*.jar')
for j in cp:
    if not j.endswith('.jar') or not os.path.exists(j): continue
    _zips[j] = zipfile.ZipFile(j)
    for n in _zips[j].namelist():
        if n.endswith('.class'): jar_index.setdefault(n[:-6].replace('/', '.'), j)


def classfile(name):
    """(super, interfaces, abstract) of a classpath class, name with '$' for nested."""
    if name in _cf: return _cf[name]
    r = None
    if name in jar_index:
        j = jar_index[name]
        b = _zips[j].read(name.replace('.', '/') + '.class')
        n, i, pool = struct.unpack('>H', b[8:10])[0], 10, {}
        k = 1
        while k < n:
            t = b[i]
            if t == 1:
                ln = struct.unpack('>H', b[i + 1:i + 3])[0]; pool[k] = b[i + 3:i + 3 + ln].decode('utf-8', 'replace'); i += 3 + ln
            elif t == 7: pool[k] = ('C', struct.unpack('>H', b[i + 1:i + 3])[0]); i += 3
            elif t in (8, 16, 19, 20): i += 3
            elif t == 15: i += 4
            elif t in (3, 4, 9, 10, 11, 12, 17, 18): i += 5
            elif t in (5, 6): i += 9; k += 1
            else: break
            k += 1
        acc, _, sup, ni = struct.unpack('>HHHH', b[i:i + 8])
        cn = lambda x: pool[pool[x][1]].replace('/', '.')
        ifs = [cn(struct.unpack('>H', b[i + 8 + 2 * q:i + 10 + 2 * q])[0]) for q in range(ni)]
        r = (cn(sup) if sup else None, ifs, bool(acc & 0x0600))
    _cf[name] = r
    return r


def resolve(simple, jf, pos=0):
    """Fully qualified (dotted) name of a type as written in file jf."""
    t = strip_generics(simple).replace('[]', '').strip()
    if not t: return None
    head, _, rest = t.partition('.')
    if head[:1].islower():      # already qualified
        return t
    own = [c for c in jf.classes if c.name == head]
    if own:
        o = jf.owner(pos)
        own.sort(key=lambda c: -(o is not None and c.start <= o.start and o.end <= c.end))
        base = own[0].fqn
    elif head in jf.imports: base = jf.imports[head]
    elif jf.pkg + '.' + head in classes: base = jf.pkg + '.' + head
    else:
        base = None
        for w in jf.wild + ['java.lang']:
            if w + '.' + head in classes or w + '.' + head in jar_index: base = w + '.' + head; break
        o = jf.owner(pos) if base is None else None
        for a in ancestors(o.fqn) if o else ():   # a nested class inherited (LayoutParams in a layout)
            if a != o.fqn and info(a + '.' + head): base = a + '.' + head; break
        if base is None: base = jf.pkg + '.' + head   # a class of the package not written yet
    return base + ('.' + rest if rest else '')


@lru_cache(None)
def info(fqn):
    """(super, interfaces, abstract) for a project or classpath type (dotted name)."""
    if fqn in classes:
        c = classes[fqn]
        return (resolve(c.sup_raw, c.f, c.start) if c.sup_raw else 'java.lang.Object',
                [resolve(i, c.f, c.start) for i in c.ifaces_raw], c.abstract)
    parts = fqn.split('.')
    for k in range(len(parts) - 1, 0, -1):
        n = '.'.join(parts[:k]) + '$' + '$'.join(parts[k:]) if k < len(parts) else fqn
        r = classfile(fqn if k == len(parts) - 1 and fqn in jar_index else n)
        if r: return (r[0].replace('$', '.') if r[0] else None, [x.replace('$', '.') for x in r[1]], r[2])
    return classfile(fqn) and tuple(classfile(fqn)) or None


@lru_cache(None)
def ancestors(fqn):
    out, todo = [], [fqn]
    while todo:
        t = todo.pop(0)
        if t in out or t is None: continue
        out.append(t)
        i = info(t)
        if i: todo += [i[0]] + i[1]
    return tuple(out)


def is_sub(a, b): return b in ancestors(a)


def known(t):
    """Its whole superclass chain is in the build."""
    while t and t != 'java.lang.Object':
        i = info(t)
        if i is None: return False
        t = i[0]
    return True


def is_view(t): return is_sub(t, V)


# ---- layouts named by the code, and the AARs' own layouts/ids (not ours to write)
lib_names = defaultdict(set)
for rt in glob.glob('target/aar/main-x/*/R.txt'):
    for line in open(rt):
        p = line.split()
        if len(p) >= 3: lib_names[p[1]].add(p[2])
layout_names, id_names = set(), set()
for jf in files:
    for m in re.finditer(r'(?<![\w])(android\.)?R\.(layout|id)\.(\w+)', jf.code):
        if m.group(1): continue
        (layout_names if m.group(2) == 'layout' else id_names).add(m.group(3))
layout_names -= lib_names['layout']


class Layout:
    def __init__(s, name):
        s.name, s.root, s.views, s.db = name, set(), {}, False   # views: id -> {types, parent, tag, include}
        s.tags, s.includes = {}, []

    def view(s, vid):
        return s.views.setdefault(vid, {'types': [], 'parent': set(), 'group': None})


L = {n: Layout(n) for n in layout_names}
why = defaultdict(set)


def add(layouts, vid, t):
    for n in layouts:
        if n in L: L[n].view(vid)['types'].append(t)


# ---- per class: own layouts, variables holding inflated layouts, lookups
assign_re = re.compile(r'(\w+)\s*=\s*([^;]*?)R\.layout\.(\w+)')
look_re = re.compile(r'(?:([\w.]+(?:\(\))?)\s*\.\s*)?(?:<([\w.]+)>\s*)?\b(findViewById|getView|findRequiredView|findRequiredViewAsType|'
                     + '|'.join(HELPER) + r')\s*\(\s*\(?\s*(?:[\w.]+\s*,\s*)?(?<!android\.)(?<![\w.])(?:(?!android\.)[\w.]*\.)?R\.id\.(\w+)\s*([,)])')
lookups = []    # (class, receiver layout (a set: an item type's layouts) or None, id, type)
varlay = defaultdict(list)   # file -> [(pos, var, layout)]
names = defaultdict(dict)    # class fqn -> var name -> id
for jf in files:
    if jf.path.endswith('_ViewBinding.java') or '/databinding/' in jf.path: continue
    c = jf.code
    for m in re.finditer(r'R\.layout\.(\w+)', c):
        o = jf.owner(m.start())
        if o is None: continue
        st = max(c.rfind(';', 0, m.start()), c.rfind('{', 0, m.start()), c.rfind('}', 0, m.start()))
        stmt = c[st + 1:m.start()]
        lay = m.group(1)
        if re.search(r'\breturn\b', stmt) or re.search(r'(?<![\w.])(this\.)?setContentView\s*\([^;]*$', stmt) \
                or re.search(r'\b(super|this)\s*\([^;]*$', stmt) or re.search(r'addItemType\s*\([^;]*$', stmt) \
                or re.search(r'DataBindingUtil\.setContentView\(', stmt):
            o.main.add(lay)
        rest = c[m.end():m.end() + 40]
        if re.match(r'\s*,\s*this\s*(,\s*true\s*)?\)', rest): o.main.add(lay)
        a = assign_re.search(c, st + 1, m.end())
        if a and a.end() == m.end(): varlay[jf.path].append((m.start(), a.group(1), lay))
        s2 = re.search(r'(\w+)\s*\.\s*setContentView\s*\([^;]*$', stmt)
        if s2 and s2.group(1) != 'this': varlay[jf.path].append((m.start(), s2.group(1), lay))
        if jf.method(m.start()) == 'onCreateView' and re.search(r'inflate\s*\([^;]*$', stmt): o.main.add(lay)
    for o in jf.classes:    # a single layout in a class with no other is its own
        own = set(re.findall(r'R\.layout\.(\w+)', c[o.start:o.end])) - set().union(*[set(re.findall(r'R\.layout\.(\w+)', c[i.start:i.end])) for i in jf.classes if o.start < i.start < o.end] or [set()])
        if not o.main and len(own) == 1 and not [v for v in varlay[jf.path] if o.start < v[0] < o.end]: o.main |= own


for jf in files:   # a method that inflates its int parameter into a variable: that variable holds its callers' R.layout.x
    for m in re.finditer(r'(\w+)\s*\([^()]*\bint\s+(\w+)\)\s*\{[^}]*?(\w+)\s*=\s*(?:\(\s*[A-Z][\w.]*\s*\)\s*)?[\w.()]*inflate\s*\(\s*\2\b', jf.code):
        for c in re.finditer(r'\b%s\s*\([^;]*?R\.layout\.(\w+)' % m.group(1), jf.code):
            varlay[jf.path].append((m.start(3), m.group(3), c.group(1)))


def var_layout(jf, pos, var):
    """Layout last inflated into a variable: a local or parameter within its method, a field in its class."""
    a, b = jf.method(pos, True)
    here = [lay for p, v, lay in varlay[jf.path] if v == var and a < p < pos]
    if here: return here[-1]
    h = re.match(r'(\w+)\s*\(([^)]*)\)', jf.code[a:b])
    ps = [x.split()[-1] for x in h.group(2).split(',') if x.strip()] if h else []
    if var in ps:   # a parameter: the layout its callers in this file inflate into the argument
        for m in re.finditer(r'(?<![\w.])%s\s*\(([^;()]*)\)\s*;' % h.group(1), jf.code):
            arg = m.group(1).split(',')[ps.index(var)].strip() if len(m.group(1).split(',')) == len(ps) else ''
            lay = re.fullmatch(r'\w+', arg) and not a <= m.start() < b and var_layout(jf, m.start(), arg)
            if lay: return lay
    if re.search(r'[\w>\]]\s+%s\s*[,)=;:]' % var, jf.code[a:pos]): return None   # a local of this method
    o = jf.owner(pos)
    inc = [(p, lay) for p, v, lay in varlay[jf.path] if v == var and o and o.start < p < o.end]
    before = [lay for p, lay in inc if p < pos]
    return before[-1] if before else inc[0][1] if inc else None


for jf in files:   # X = D.getCustomView(): X holds the layout D's builder named in customView(...)
    for m in re.finditer(r'(\w+)\s*=\s*(\w+)\s*\.\s*getCustomView\s*\(\s*\)', jf.code):
        lay = var_layout(jf, m.start(), m.group(2))
        if lay: varlay[jf.path].append((m.start(1), m.group(1), lay))


def decl_type(jf, pos, name, generic=False):
    """Declared type of a variable/field name as seen at pos (nearest earlier declaration, else any)."""
    cands = [d for d in jf.decls if d[1] == name]
    if not cands:
        o = jf.owner(pos)
        for a in ancestors(o.fqn)[1:] if o else []:
            if a in classes:
                f2 = classes[a].f
                cands = [d for d in f2.decls if d[1] == name]
                if cands: jf = f2; pos = cands[0][0] + 1; break
    if not cands: return None
    before = [d for d in cands if d[0] < pos]
    d = before[-1] if before else cands[0]
    t = d[2]
    if generic:
        g = re.search(r'<\s*([\w.]+)', t)
        return resolve(g.group(1), jf, d[0]) if g else None
    return resolve(t, jf, d[0])


def int_value(label, jf, o):
    """A case label's or an item type's value: a number, or that of a static final int constant (Cls.NAME, or a NAME of the class's)."""
    if label.isdigit(): return label
    owner, _, name = label.rpartition('.')
    for k in ([resolve(owner, jf)] if owner else ancestors(o.fqn)):
        m = k in classes and re.search(r'\bstatic\s+final\s+int\s+%s\s*=\s*(\d+)\s*;' % name, classes[k].f.code[classes[k].start:classes[k].end])
        if m: return m.group(1)
    return name


@lru_cache(None)
def item_types(fqn):
    """The layouts of each item type that a multi-type adapter, or its subclasses, register (addItemType(TYPE, R.layout.x))."""
    out = defaultdict(set)
    for k in classes.values():
        if k.fqn == fqn or fqn in ancestors(k.fqn):
            for t, lay in re.findall(r'addItemType\s*\(\s*([\w.]+)\s*,\s*R\.layout\.(\w+)', k.f.code[k.start:k.end]):
                out[int_value(t, k.f, k)].add(lay)
    return out


def item_type_layout(jf, o, pos, seen=()):
    """In a multi-type adapter (addItemType(TYPE, R.layout.x) for two or more layouts, in it or its subclasses), the layouts of
    the `case TYPE:` (and the labels falling through to it) of a switch around pos, or around every call of the method holding pos
    (a row type's own binding method): views looked up there are in those types' layouts only."""
    types = item_types(o.fqn)
    if len(set().union(*types.values()) if types else ()) < 2: return None
    for sw in sorted((m.end() - 1 for m in re.finditer(r'\bswitch\s*\([^{;]*\)\s*\{', jf.code, )
                      if o.start < m.start() and m.end() - 1 < pos < jf.pairs.get(m.end() - 1, 0)), reverse=True):
        body, depth, labels, end = jf.code[sw + 1:pos], 0, [], 0
        for m in re.finditer(r'[{}]|\bcase\s+([\w.]+)\s*:', body):   # the last case labels of this switch, not of a nested one
            if m.group(0) == '{': depth += 1
            elif m.group(0) == '}': depth -= 1
            elif depth == 0:
                labels = (labels if not body[end:m.start()].strip() else []) + [int_value(m.group(1), jf, o)]
                end = m.end()
        if labels and all(x in types for x in labels): return set().union(*[types[x] for x in labels])
    name = jf.method(pos)
    a, b = jf.method(pos, True)
    calls = [m.start() for m in re.finditer(r'(?<![\w.])%s\s*\(' % name, jf.code[o.start:o.end]) if not a <= o.start + m.start() < b] if name and name not in seen else []
    lays = [item_type_layout(jf, o, o.start + at, seen + (name,)) for at in calls]
    if lays and all(lays): return set().union(*lays)


for jf in files:
    if jf.path.endswith('_ViewBinding.java') or '/databinding/' in jf.path: continue
    c = jf.code
    for m in look_re.finditer(c):
        recv, gen, meth, vid = m.group(1), m.group(2), m.group(3), m.group(4)
        if meth in HELPER and not recv: continue
        o = jf.owner(m.start())
        if o is None: continue
        st = max(c.rfind(';', 0, m.start()), c.rfind('{', 0, m.start()), c.rfind('}', 0, m.start()))
        pre = c[st + 1:m.start()]
        t = HELPER.get(meth)
        name = None
        if t is None:
            cm = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*$', pre)
            am = re.search(r'(?:([A-Z][\w.<>\[\]]*)\s+)?(?:[\w]+\s*\.\s*)?(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?$', pre)
            lm = re.search(r'(\w+)\s*\.\s*add\s*\(\s*$', pre)
            if gen: t = resolve(gen, jf, m.start())
            elif cm: t = resolve(cm.group(1), jf, m.start())
            if am:
                name = am.group(2)
                if not t: t = resolve(am.group(1), jf, m.start()) if am.group(1) else decl_type(jf, m.start(), name)
            elif lm and not t: t = decl_type(jf, m.start(), lm.group(1), True)
            if not t or t in ('T', 'V') or known(t) and not is_view(t): t = V
        if name: names[o.fqn][name] = vid
        rv = recv.split('.')[-1].replace('()', '') if recv else None
        lay = var_layout(jf, m.start(), rv) if rv else None
        sec = re.search(r'\bsuper\s*\(\s*R\.layout\.(\w+)\s*,\s*R\.layout\.(\w+)', c[o.start:o.end])
        if not lay and sec and 'convertHead' in c[o.start:o.end]:   # a section adapter: item layout, then header layout
            lay = sec.group(2) if jf.method(m.start()) == 'convertHead' else sec.group(1)
        if not lay: lay = item_type_layout(jf, o, m.start())
        if rv and any(b > m.start() for a, b in ((x.end() - 1, jf.pairs.get(x.end() - 1, 0)) for x in re.finditer(
                r'\bonItem\w*Click\s*\([^)]*\bView\s+%s\s*[,)][^{;]*\{' % rv, c[:m.start()]))): continue   # a row's view: the row's layout
        lookups.append((o, lay, vid, t, jf.path))

# ---- ButterKnife annotations (also where no _ViewBinding was generated) and fragment containers
BOUND = defaultdict(set)   # (class fqn, method) -> ids its _ViewBinding binds the method to: where they are others than its
# @OnClick names (the Telink strip's onClickDetails on syncRhythmView, not tv_details), they are the views it listens to
for jf in files:
    tm = jf.path.endswith('_ViewBinding.java') and re.search(r'_ViewBinding\s*\(\s*(?:final\s+)?([\w.]+)\s+target\s*,', jf.code)
    for b in re.finditer(r'R\.id\.(\w+)\s*,\s*"[^"]*method \'(\w+)\'', jf.text) if tm else ():
        BOUND[(resolve(tm.group(1), jf), b.group(2))].add(b.group(1))
for jf in files:
    if jf.path.endswith('_ViewBinding.java') or '/databinding/' in jf.path: continue
    c = jf.code
    for m in re.finditer(r'@BindViews?\s*\(\s*\{?([^)]*?)\}?\s*\)\s*(?:@\w+\s*)*(?:(?:public|protected|private|final)\s+)*([\w.<>]+)\s+(\w+)\s*;', c):
        o = jf.owner(m.start())
        t = m.group(2)
        t = resolve(re.search(r'<\s*([\w.]+)', t).group(1) if '<' in t else t, jf, m.start())
        for vid in re.findall(r'R\.id\.(\w+)', m.group(1)):
            if o: lookups.append((o, None, vid, t if is_view(t) or not known(t) else V, jf.path)); names[o.fqn][m.group(3)] = vid
    for m in re.finditer(r'@On(\w+)\s*\(\s*(?:value\s*=\s*)?\{?([^)]*)\)', c):
        o = jf.owner(m.start())
        t = W + 'CompoundButton' if m.group(1) == 'CheckedChanged' else W + 'AdapterView' if m.group(1).startswith('Item') else V
        h = re.match(r'\)?\s*(?:@\w+\s*)*(?:public\s+|private\s+|protected\s+)?void\s+(\w+)', c[m.end():])
        bound = BOUND.get((o and o.fqn, h and h.group(1)))
        for vid in re.findall(r'R\.id\.(\w+)', m.group(2)):
            if o and (not bound or bound & set(re.findall(r'R\.id\.(\w+)', m.group(2)))): lookups.append((o, None, vid, t, jf.path))
    for m in re.finditer(r'\.\s*(?:add|replace)\s*\(\s*(?:(?:[\w.]*\.)?R\.id\.(\w+)|(\w+))\s*,', c):
        o, vid = jf.owner(m.start()), m.group(1)
        if m.group(2):   # an int variable set to the container's id
            v = re.search(r'\b%s\s*=\s*R\.id\.(\w+)' % m.group(2), c)
            vid = v and v.group(1)
        if o and vid: lookups.append((o, None, vid, 'android.widget.FrameLayout', jf.path))
    for m in re.finditer(r'\breturn\s+(?:[\w.]*\.)?R\.id\.(\w+)\s*;', c):   # e.g. a load-more view's ids
        o = jf.owner(m.start())
        if o: lookups.append((o, None, m.group(1), V, jf.path))
    for m in re.finditer(r'(\w+)\s*\.\s*enableDragItem\s*\([^,;]+,\s*R\.id\.(\w+)', c):   # drag handle of the items
        t = decl_type(jf, m.start(), m.group(1))
        if t in classes: lookups.append((classes[t], None, m.group(2), V, jf.path))

# ---- ButterKnife
for jf in files:
    if not jf.path.endswith('_ViewBinding.java'): continue
    c = jf.code
    tm = re.search(r'_ViewBinding\s*\(\s*(?:final\s+)?([\w.]+)\s+target\s*,\s*(?:final\s+)?View\s+\w+\s*\)', c)
    if not tm: continue
    tgt = resolve(tm.group(1), jf)
    o = classes.get(tgt)
    if o is None: why['ButterKnife target class missing'].add(tgt); continue
    for m in re.finditer(r'(?:target\.(\w+)\s*=\s*)?Utils\.(findRequiredViewAsType|findOptionalViewAsType|castView|findRequiredView)\s*\(\s*\w+\s*,\s*R\.id\.(\w+)[^;]*?(?:,\s*([\w.]+)\.class)?\s*\)\s*;', c):
        t = resolve(m.group(4), jf) if m.group(4) else V
        if m.group(1): names[o.fqn][m.group(1)] = m.group(3)
        lookups.append((o, None, m.group(3), t, jf.path))

# ---- `new Holder(view)`: the holder's views are in that layout
for jf in files:
    c = jf.code
    for m in re.finditer(r'\bnew\s+([\w.]+)\s*(?:<[^>]*>)?\s*\(([^;{]*)', c):
        t = resolve(m.group(1), jf, m.start())
        if t not in classes: continue
        args = m.group(2)
        lays = set(re.findall(r'R\.layout\.(\w+)', args))
        for v in re.findall(r'\b(\w+)\b', args):
            lay = var_layout(jf, m.start(), v)
            if lay: lays.add(lay)
        classes[t].main |= lays

# ---- `(T) inflate(R.layout.x ...)`: the layout's root is a T, and T's own lookups are in it
root_casts = defaultdict(list)
for jf in files:
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w.]+(?:\([^()]*\))?\s*\.\s*)*inflate\s*\(\s*(?:[\w.()]+\s*,\s*)?R\.layout\.(\w+)', jf.code):
        t = resolve(m.group(1), jf, m.start())
        if t != V and (not known(t) or is_view(t)):
            root_casts[m.group(2)].append(t)
            if t in classes: classes[t].main.add(m.group(2))
    # a method that inflates its int parameter as a T: its callers' R.layout.x are T-rooted
    for m in re.finditer(r'(\w+)\s*\([^()]*\bint\s+(\w+)\)\s*\{[^}]*?\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*inflate\s*\(\s*\2\b', jf.code):
        for c in re.finditer(r'\b%s\s*\([^;]*?R\.layout\.(\w+)' % m.group(1), jf.code):
            root_casts[c.group(1)].append(resolve(m.group(3), jf, m.start()))

for c in classes.values():
    if c.sup_raw:
        s = resolve(c.sup_raw, c.f, c.start)
        if s in classes: classes[s].subs.add(c.fqn)


def down(fqn, seen=None):
    seen = seen or set()
    out = set()
    for s in classes[fqn].subs:
        if s in seen: continue
        seen.add(s)
        out |= classes[s].main | down(s, seen)
    return out


def targets(o):
    """Layouts a class's own lookups land in."""
    own = set(o.main)
    if not own:
        for a in ancestors(o.fqn)[1:]:
            if a in classes and classes[a].main: own = set(classes[a].main); break
    own |= down(o.fqn)
    if not own:   # inner class of a screen: the screen's layout
        outer = [x for x in o.f.classes if x.start < o.start < x.end]
        for x in sorted(outer, key=lambda x: -x.start):
            t = targets(x)
            if t: return t
    if not own:   # else the one layout the class names
        refs = set(re.findall(r'R\.layout\.(\w+)', o.f.code[o.start:o.end]))
        if len(refs) == 1: own = refs
    return own


for o, lay, vid, t, path in lookups:
    tg = set(lay) if isinstance(lay, set) else {lay} if lay else targets(o)
    tg &= set(L)
    if not tg: why['no layout found for lookups of ' + o.fqn].add(vid)
    add(tg, vid, t)
    for n in tg: L[n].view(vid).setdefault('classes', set()).add(o.fqn)

# ---- DataBinding
for p in sorted(glob.glob('src/main/java/**/databinding/*BindingImpl.java', recursive=True)):
    jf = next(f for f in files if f.path == p)
    c = jf.code
    bp = p.replace('BindingImpl.java', 'Binding.java')
    bc = next(f for f in files if f.path == bp).code
    lay = re.search(r'R\.layout\.(\w+)\s*,\s*root\s*,\s*attachToRoot', bc) or re.search(r'inflateInternal\([^;]*R\.layout\.(\w+)', bc)
    lay = lay.group(1)
    if lay not in L: continue
    lo = L[lay]
    lo.db = True
    count = int(re.search(r'mapBindings\s*\([^;]*?,\s*(\d+)\s*,\s*sIncludes', c).group(1))
    ids = {int(m.group(2)): m.group(1) for m in re.finditer(r'sViewsWithIds\.put\s*\(\s*[\w.]*R\.id\.(\w+)\s*,\s*(\d+)\s*\)', c)}
    incs = {}
    for m in re.finditer(r'setIncludes\s*\(\s*(\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', jf.text):
        for nm, ix, li in zip(re.findall(r'"(\w+)"', m.group(2)) or re.findall(r'(\w+)', m.group(2)),
                              re.findall(r'\d+', m.group(3)), re.findall(r'R\.layout\.(\w+)', m.group(4))):
            incs[int(ix)] = (int(m.group(1)), li)
    casts = {int(m.group(2)): resolve(m.group(1), jf) for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', c)}
    # field names of the super call, in the Binding constructor's order
    sc = re.search(r'super\s*\(\s*bindingComponent\s*,\s*root\s*,\s*\d+([^;]*)\);', c)
    slots = [int(x) for x in re.findall(r'bindings\[(\d+)\]', sc.group(1))] if sc else []
    ctor = re.search(r'protected\s+\w+\s*\(\s*Object\s+\w+\s*,\s*View\s+\w+\s*,\s*int\s+\w+\s*,?([^)]*)\)', bc)
    fnames = [a.split()[-1] for a in ctor.group(1).split(',') if a.strip()] if ctor else []
    field = dict(zip(slots, fnames))
    for i in range(count):
        t = casts.get(i, V)
        if i == 0:
            lo.root.add(t); continue
        if i in incs:
            parent, il = incs[i]
            nm = field.get(i)
            lo.includes.append((parent, il, re.sub(r'([A-Z])', r'_\1', nm).lower() if nm else None))
            continue
        if i in ids:
            vid = ids[i]
        else:
            nm = field.get(i)
            vid = '@tag%d' % i
            lo.view(vid)['tag'] = 'binding_%d' % i
            if nm:
                sn = re.sub(r'([A-Z])', r'_\1', nm).lower()
                lo.view(vid)['id'] = nm if nm in id_names else sn
        lo.view(vid)['types'].append(t)
    for i, fn in field.items():
        if i in ids: names['@db'][fn] = ids[i]
    for parent, il, _ in lo.includes:
        if parent and parent not in ids: lo.view('@tag%d' % parent)['tag'] = 'binding_%d' % parent

def name_id(o, nm):
    """The id a class's variable or field holds (its own, its ancestors', its file's, a binding's)."""
    for a in ancestors(o.fqn) + tuple(c.fqn for c in o.f.classes) + ('@db',):
        if nm in names.get(a, {}): return names[a][nm]


def param_ids(jf, o, pos, nm):
    """Ids of the views passed, in the same file, as the method parameter nm."""
    a, b = jf.method(pos, True)
    h = re.match(r'(\w+)\s*\(([^)]*)\)', jf.code[a:b])
    if not h: return []
    ps = [x.split()[-1] for x in h.group(2).split(',') if x.strip()]
    if nm not in ps: return []
    out = []
    for m in re.finditer(r'(?<![\w.])%s\s*\(([^;]*?)\)\s*;' % h.group(1), jf.code):
        args = m.group(1).split(',')
        if len(args) == len(ps): out.append(name_id(o, args[ps.index(nm)].strip().split('.')[-1]))
    return [x for x in out if x]


# ---- LayoutParams / getParent casts, RadioGroup.check: parent types
def add_parent(o, vids, par):
    """The views of these ids that class o looks up (or a data-bound layout holds) sit in a par."""
    for lo in L.values():
        for vid in vids:
            if vid in lo.views and (o.fqn in lo.views[vid].get('classes', ()) or lo.db):
                lo.views[vid]['parent'].add(par)

for jf in files:
    c = jf.code
    for m in re.finditer(r'\(\s*([\w.]*LayoutParams|[A-Z]\w*)\s*\)\s*\(?\s*([\w.]+?(?:\(R\.id\.\w+\))?)\s*\.\s*(getLayoutParams|getParent)\s*\(\s*\)', c):
        t, expr, what = m.group(1), m.group(2), m.group(3)
        o = jf.owner(m.start())
        if o is None: continue
        if what == 'getLayoutParams':
            full = resolve(t, jf, m.start())
            par = full.rsplit('.', 1)[0] if full.endswith('LayoutParams') else None
        else:
            par = resolve(t, jf, m.start())
        if not par or par in (VG, 'android.view.ViewParent', V, VG + '.MarginLayoutParams') or par.endswith('ViewGroup') or not is_view(par): continue
        idm = re.search(r'R\.id\.(\w+)', expr)
        nm = expr.split('.')[-1]
        vids = [idm.group(1)] if idm else [name_id(o, nm)]
        if not vids[0] and '.' not in expr: vids = param_ids(jf, o, m.start(), nm)
        if not any(vids): why['LayoutParams/getParent cast on a view with no known id'].add('%s %s' % (o.fqn, expr)); continue
        add_parent(o, vids, par)
    for m in re.finditer(r'([\w.]+?)\s*\.\s*check\s*\(\s*R\.id\.(\w+)\s*\)', c):
        o = jf.owner(m.start())
        if o is None: continue
        nm = m.group(1).split('.')[-1]
        g = name_id(o, nm)
        for lo in L.values():
            if g in lo.views and (o.fqn in lo.views[g].get('classes', ()) or lo.db):
                v = lo.view(m.group(2)); v['types'].append(W + 'RadioButton'); v['group'] = g
                v.setdefault('classes', set()).add(o.fqn)

    # setLayoutParams(new X.LayoutParams(..)) or of a variable declared X.LayoutParams
    for m in re.finditer(r'([\w.]+?(?:\(R\.id\.\w+\))?)\s*\.\s*setLayoutParams\s*\(\s*(?:new\s+([\w.]*LayoutParams)\s*\(|(\w+)\s*\))', c):
        o = jf.owner(m.start())
        if o is None: continue
        t = resolve(m.group(2), jf, m.start()) if m.group(2) else decl_type(jf, m.start(), m.group(3))
        if not t or not t.endswith('.LayoutParams'): continue
        par = t.rsplit('.', 1)[0]
        if par in (VG, V) or par.endswith('ViewGroup') or not info(par) or not is_view(par): continue
        expr = m.group(1)
        idm = re.search(r'R\.id\.(\w+)', expr)
        vids = [idm.group(1)] if idm else [name_id(o, expr.split('.')[-1])]
        if not vids[0] and '.' not in expr: vids = param_ids(jf, o, m.start(), expr)
        if not any(vids): why['setLayoutParams on a view with no known id'].add('%s %s' % (o.fqn, expr)); continue
        add_parent(o, vids, par)

def exclusive(jf, a, b):
    """Code at a (before b) sits in an if-branch whose else-branch (of the same if/else-if chain) holds b
    on a condition of its own (an else-if, or a further block): neither may run, the view keeps its start state."""
    def outer(x, y):   # the outermost block around x that is not around y
        bs = [(st, en) for st, en in jf.pairs.items() if st < x < en and not st < y < en]
        return min(bs) if bs else None
    x, y = outer(a, b), outer(b, a)
    if not x or not y: return False
    nested = max(st for st, en in jf.pairs.items() if st < b < en) != y[0]
    c, p = jf.code, x[1] + 1
    while True:
        m = re.compile(r'\s*else\s*').match(c, p)
        if not m: return False
        p, cond = m.end(), bool(re.compile(r'if\s*\(').match(c, m.end()))
        if cond:
            depth, p = 0, c.index('(', p)
            while True:
                depth += {'(': 1, ')': -1}.get(c[p], 0)
                p += 1
                if depth == 0: break
        m = re.compile(r'\s*\{').match(c, p)
        if not m: return False
        if m.end() - 1 == y[0]: return nested or cond
        p = jf.pairs.get(m.end() - 1, len(c)) + 1


# ---- what the code does with its views: shows them on a condition, listens to clicks, fills them with views
SHOWN, CLICK, FILLED, READ, WRITTEN = set(), set(), set(), set(), set()   # (id, class fqn)
BACKED, IMAGED = set(), set()   # (id, class fqn) of images whose background, whose picture the code sets
TOGGLED = set()   # (id, class fqn) of views the code shows or hides
PLAIN_SHOWN = set()   # (id, class fqn) of views the code shows on no condition (setVisibility(View.VISIBLE) in no branch)
for jf in files:
    if jf.path.endswith('_ViewBinding.java') or '/databinding/' in jf.path: continue
    c = jf.code
    for m in re.finditer(r'(?:findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)|([\w.]+))\s*\.\s*getText\s*\(\s*\)'
                         r'|\bgetTextViewContent\s*\(\s*([\w.]+)\s*\)', c):   # or through a timer page's getTextViewContent(TextView)
        o = jf.owner(m.start())
        vid = m.group(1) or (o and name_id(o, (m.group(2) or m.group(3)).split('.')[-1]))
        if o and vid: READ.add((vid, o.fqn))   # a text the code reads (a name the person gives) starts empty
    for m in re.finditer(r'(?:findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)|([\w.]+))\s*\.\s*setText\s*\(\s*(?:(?:[\w.]*\.)?R\.id\.(\w+))?', c):
        o = jf.owner(m.start())
        vid = m.group(1) or m.group(3) or (o and name_id(o, m.group(2).split('.')[-1]))
        if o and vid: WRITTEN.add((vid, o.fqn))   # a text the code fills starts empty
    for m in re.finditer(r'(?:findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)|([\w.]+))\s*\.\s*set(Background\w*|Image\w*)\s*\(', c):
        o = jf.owner(m.start())
        vid = m.group(1) or (o and name_id(o, m.group(2).split('.')[-1]))
        if o and vid: (BACKED if m.group(3).startswith('Background') else IMAGED).add((vid, o.fqn))
    calls = defaultdict(list)   # (id, class) -> [(pos, shows)]
    for m in re.finditer(r'(?:findViewById|getView)\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)\s*\.\s*(setVisibility|setOnClickListener|addView|removeAllViews)\s*\(([^;]*)'
                         r'|([\w.]+)\s*\.\s*(setVisibility|setOnClickListener|addView|removeAllViews)\s*\(([^;]*)'
                         r'|\.\s*(setVisible|setGone|addOnClickListener|setOnClickListener)\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*(?:,([^;]*))?', c):
        o = jf.owner(m.start())
        if o is None: continue
        if m.group(1): vid, what, arg = m.group(1), m.group(2), m.group(3)
        elif m.group(5): vid, what, arg = name_id(o, m.group(4).split('.')[-1]), m.group(5), m.group(6)
        else: vid, what, arg = m.group(8), m.group(7), m.group(9) or ''
        if not vid: continue
        if what in ('setOnClickListener', 'addOnClickListener'): CLICK.add((vid, o.fqn))
        elif what in ('addView', 'removeAllViews'): FILLED.add((vid, o.fqn))
        else:
            a = arg.strip().rstrip(')').strip()
            show = bool(re.search(r'\bVISIBLE\b', arg)) if what == 'setVisibility' else a != ('false' if what == 'setVisible' else 'true')
            calls[(vid, o.fqn)].append((m.start(), show))
            h = jf.method(m.start(), True)[0]
            if what == 'setVisibility' and re.fullmatch(r'(?:View\.)?VISIBLE', a) and c.count('{', h, m.start()) - c.count('}', h, m.start()) == 1:
                PLAIN_SHOWN.add((vid, o.fqn))
    # a view shown through a local variable that holds one of several fields (a mode's body: clBody = llyManualBody,
    # llAutoBody or llTimingBody, then clBody.setVisibility(..)): each field's view is shown or hidden there
    for m in re.finditer(r'(?<![\w.])(\w+)\s*\.\s*setVisibility\s*\(([^;]*)', c):
        o = jf.owner(m.start())
        if o is None or name_id(o, m.group(1)): continue
        a, _ = jf.method(m.start(), True)
        for f in re.findall(r'(?<![\w.])%s\s*=\s*(?:this\s*\.\s*)?(\w+)\s*;' % m.group(1), c[a:m.start()]):
            if name_id(o, f): calls[(name_id(o, f), o.fqn)].append((m.start(), bool(re.search(r'\bVISIBLE\b', m.group(2)))))
    TOGGLED.update(calls)
    spun = {(name_id(o, m.group(1)), o.fqn) for m in re.finditer(r'(?<![\w.])(\w+)\s*\.\s*startAnimation\s*\(', c) for o in [jf.owner(m.start())] if o}
    for k, cs in calls.items():   # the first show, unless the code hides the view before it other than in an else-branch of it
        shown_at = next((at for at, show in cs if show), None)   # a spinner the code shows as it starts it turning starts gone
        # but a show that a case of a switch undoes after it (the lamp switch every tab shows but the rhythm one), where the show
        # stands before that switch or in a case of its own, is the view's state at start
        inner = lambda at, pick=lambda st, en: True: max(((st, en) for st, en in jf.pairs.items() if st < at < en and pick(st, en)), default=None)
        switch = lambda st, en: bool(re.search(r'\bswitch\s*\([^;{}]*\)\s*$', c[max(0, st - 200):st]))
        undone = shown_at is not None and any(at > shown_at and not show and jf.method(at) == jf.method(shown_at) and inner(at, switch)
                                              and (shown_at < inner(at, switch)[0] or inner(shown_at) == inner(at, switch)) for at, show in cs)
        if shown_at is not None and (k in spun or not undone and all(exclusive(jf, at, shown_at) for at, show in cs if at < shown_at)): SHOWN.add(k)
    for m in re.finditer(r'@OnClick\s*\(\s*(?:value\s*=\s*)?\{?([^)]*)\)', c):
        o = jf.owner(m.start())
        if o: CLICK.update((vid, o.fqn) for vid in re.findall(r'R\.id\.(\w+)', m.group(1)))
    for m in re.finditer(r'\bRxView\s*\.\s*clicks\s*\(\s*([\w.]+)\s*\)', c):   # a click RxBinding hands on (llScreenshotBtn)
        o = jf.owner(m.start())
        vid = o and name_id(o, m.group(1).split('.')[-1])
        if vid: CLICK.add((vid, o.fqn))
    # the views put in a list whose items the code listens to (the colour-order dialog's tiles: textViews.get(i).setOnClickListener)
    for m in re.finditer(r'(\w+)\s*\.\s*get\s*\(\s*\w+\s*\)\s*\.\s*setOnClickListener\s*\(', c):
        o = jf.owner(m.start())
        ids = re.findall(r'\b%s\s*\.\s*add\s*\(\s*findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)' % m.group(1), c)
        if o: CLICK.update((vid, o.fqn) for vid in ids)
for jf in files:   # a click a *_ViewBinding binds (where its class's @OnClick names the ids by number)
    if not jf.path.endswith('_ViewBinding.java'): continue
    tm = re.search(r'_ViewBinding\s*\(\s*(?:final\s+)?([\w.]+)\s+target\s*,', jf.code)
    o = tm and classes.get(resolve(tm.group(1), jf))
    if not o: continue
    for m in re.finditer(r'(\w+)\s*=\s*Utils\.findRequiredView\s*\(\s*\w+\s*,\s*R\.id\.(\w+)[^;]*;(?:(?!Utils\.find).)*?\b\1\s*\.\s*setOnClickListener\s*\(', jf.code, re.S):
        CLICK.add((m.group(2), o.fqn))


# the bars the code slides in and out at an edge of what they lie over (CameraPlayUtil.showOrGoneTopView(bar, ..), BottomView, RightView)
EDGE = {}   # (id, class fqn) -> Top, Bottom or Right
for jf in files:
    for m in re.finditer(r'\bshowOrGone(Top|Bottom|Right)View\s*\(\s*([\w.]+)\s*,', jf.code):
        o = jf.owner(m.start())
        vid = o and name_id(o, m.group(2).split('.')[-1])
        if vid: EDGE[(vid, o.fqn)] = m.group(1)


# handlers a layout names in android:onClick: a class's public `onSwitch(View)` is its switch's (but_switch_loading),
# `addTimer(View)` its add-timer button's, `addApply(View)` its apply button's
XML_HANDLERS = {'onSwitch': 'but_switch_loading', 'addTimer': 'add_timing', 'addApply': 'but_apply'}
XML_CLICK = {}   # (id, class fqn) -> method
for jf in files:
    for m in re.finditer(r'public\s+void\s+(onSwitch|addTimer|addApply)\s*\(\s*View\s+\w+\s*\)', jf.code):
        o = jf.owner(m.start())
        if o: XML_CLICK[(XML_HANDLERS[m.group(1)], o.fqn)] = m.group(1)


def does(what, lo, vid):
    """The code of a class that looks the view up in this layout (or binds it) does this with it; a show of a view an
    ancestor looks up counts only in the layouts of the showing class's kin, not in those of the ancestor's other subclasses."""
    mine = lo.views.get(vid, {}).get('classes', set())
    bound = ''.join(w.capitalize() for w in lo.name.split('_')) + 'Binding'
    own = {o.fqn for o in classes.values() if lo.name in o.main} if what is SHOWN else set()
    return any(v == vid and (mine & kin(c) and (not own or own & kin(c)) or lo.db and bound in classes[c].f.text) for v, c in what)


@lru_cache(None)
def kin(fqn):
    """A class, its ancestors and descendants, and the classes of its file."""
    out, todo = set(ancestors(fqn)) | {x.fqn for x in classes[fqn].f.classes}, [fqn]
    while todo:
        for sub in classes[todo.pop()].subs - out: out.add(sub); todo.append(sub)
    return out


# a device's settings screen (its removal row remove_device_btn) whose class shows the rows it needs itself (power state, group manage, device update: the WiCom inductor
# lamp's, the SIG downlight's): the rows of other products that it binds and never shows or hides, which another product's
# class shows, start gone
@lru_cache(None)
def unneeded(n, vid):
    mine = set().union(*[kin(o.fqn) for o in classes.values() if n in o.main])
    return 'remove_device_btn' in L[n].views and bool(L[n].views.get(vid, {}).get('classes', set()) & mine) and any((x, c) in PLAIN_SHOWN and 'guide' not in core(x) and set(L[n].views[x]['types']) & set(PLAIN_GROUPS) and any(v == x and d not in mine for v, d in SHOWN)
                for x in L[n].views for c in mine) \
        and not any((vid, c) in TOGGLED for c in mine) and any(v == vid and c not in mine for v, c in SHOWN) \
        and not (vid == 'll_device_update_btn' and any(('hint_update_img', c) in TOGGLED for c in mine))   # the update row holds its new-firmware mark
# named where no rule tells: the WiCom inductor lamp's rhythm row; the Telink panel switch's settings, whose class shows no row
# itself, the rows of lamps
UNNEEDED = {'activity_passive_infrared_wicom_set/rl_music_rhythm'}
UNNEEDED |= {'activity_panelswitch_telink_set/' + k for k in ('power_state', 'novice_guidance', 'group_manage', 'config_details_btn', 'comfig_wifi_but',
                                                               'rl_music_rhythm', 'll_configuration_guide', 'mirage_set', 'season_switch')}
# the WiCom PIR lamp's own rows for info, name, upgrade and group, which repeat the settings rows its class shows
UNNEEDED |= {'activity_passive_infrared_wicom_set/lamp_%s_item' % k for k in ('device_info', 'device_name', 'device_upgrade', 'group')}
# the mesh lamp settings' Wi-Fi row (the Telink linear lamp's too), which the class shows for a WiCom lamp that is no remote, panel or
# group, and their configuration guide, which a strip's class shows for a WiCom lamp alone (a hide for a pro lamp stands before that show in another block)
UNNEEDED |= {'activity_mesh_light_set/comfig_wifi_but', 'activity_linearlight_telink_set/comfig_wifi_but', 'activity_mesh_light_set/ll_configuration_guide'}
UNNEEDED |= {'activity_mini_remotecontrol_telink_set/' + k for k in ('comfig_wifi_but', 'll_configuration_guide')}   # the mini remote's, shown for a WiCom device

# ---- write
def pick(types, what):
    """The most specific type of those the code names for one view, made concrete."""
    ts = [t for t in types if t]
    unknown = sorted({t for t in ts if not known(t)})
    best = V
    for t in ts:
        if t in unknown: continue
        if is_sub(t, best): best = t
        elif not is_sub(best, t): why['conflicting types (kept %s)' % best].add('%s: %s' % (what, t))
    if unknown:   # a class not in the build yet: the code casts to it, so the view is one
        why['class or its superclass not in the build yet'].add(unknown[0])
        if len(unknown) > 1: why['conflicting types (kept %s)' % unknown[0]].add('%s: %s' % (what, unknown[1:]))
        return unknown[0]
    if best in CONCRETE: best = CONCRETE[best]
    if info(best)[2]:
        subs = sorted(x for x in classes if x != best and is_sub(x, best) and not classes[x].abstract and is_view(x))
        if subs: best = subs[0]
        else:
            why['abstract type with no concrete view (kept View)'].add('%s: %s' % (what, best)); best = V
    return best


def tag(t):
    if t.startswith(('android.widget.', 'android.webkit.')) and t.count('.') == 2: return t.split('.')[-1]
    if t in ('android.view.View', 'android.view.SurfaceView', 'android.view.TextureView', 'android.view.ViewStub'): return t.split('.')[-1]
    return t


def cls_name(t):   # a.b.Outer.Inner -> a.b.Outer$Inner when the outer is a class
    parts = t.split('.')
    for k in range(1, len(parts)):
        if '.'.join(parts[:k]) in classes or '.'.join(parts[:k]) in jar_index:
            return '.'.join(parts[:k]) + '$' + '$'.join(parts[k:])
    return t


FILL = ('android.widget.AdapterView', 'androidx.recyclerview.widget.RecyclerView', 'androidx.viewpager.widget.ViewPager',
        'android.webkit.WebView', 'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView', 'android.view.SurfaceView', 'android.view.TextureView',
        'com.scwang.smartrefresh.layout.SmartRefreshLayout')

# a view that draws itself in its size and measures nothing of its own (self_drawn) is as high as what it draws: a dial, colour
# wheel or upright bar as high as a list; a bar drawn a third of its height thick, a waveform, a row's sound bars lower. Measured
# "at most" it would take all the room its column leaves, the controls after it none
DRAWN = {'cn.welnovel.lhzm.widget.LinearColorPicker': '48dp', 'cn.welnovel.lhzm.widget.PanelLinearColorPicker': '48dp',
         'cn.welnovel.lhzm.widget.music.WaveformSeekBar': '64dp', 'cn.welnovel.lhzm.widget.music.AudioRectView': '24dp'}


@lru_cache(None)
def self_drawn(t):
    """A view of the project's that draws itself (onDraw) and measures nothing (no onMeasure down to android.view.View):
    with a wrap_content height it is none where the screen scrolls, so it is never drawn (the set-up result's ring), and all
    that is left where the column does not (DRAWN gives it its height)."""
    chain = [c for c in ancestors(t) if c in classes and is_view(c)]
    body = lambda c: classes[c].f.code[classes[c].start:classes[c].end]
    return bool(chain) and info(chain[-1])[0] == V and any('void onDraw(' in body(c) for c in chain) \
        and not any('void onMeasure(' in body(c) for c in chain)


# the words of a view whose id names no use: what it does or tells (an id, or layout/id for one layout's)
SAID = {'tv_left': 'Cancel',   # an album's edit mode: ends it
        'syncRhythmView': 'Details',   # a strip's rhythm page's sync bar: opens the rhythm details
        'tv_safe_mode_desc': 'The socket stays off when the power comes back',   # the socket's power-off modes
        'tv_memory_mode_desc': 'The socket goes back to its state from before the power went off',
        'rl_reset_hint': '', 'tv_reset_hint_1': '',   # a reset guide's panel picture and its words (switch037): the code fills them for a panel
        'reset_hint': 'How to reset the device',   # the empty search's link to the reset guide
        'tv_reset_desc': 'Hold the button for 5 seconds to reset the device',   # a socket's or gateway's set-up steps
        'activity_configure_default_mode/tv_prompt': 'Power on the device and check that its indicator blinks fast',
        'activity_configure_compatible_mode/tv_prompt': 'Power on the device and check that its indicator blinks slowly',
        'activity_configure_default_mode/ll_indicator': 'Blinking fast: default mode',
        'activity_configure_compatible_mode/ll_indicator': 'Blinking fast: default mode',
        'll_indicator_desc': 'Blinking slowly: compatible mode',
        'activity_mesh_light_group_create_or_add/tv_prompt': 'Select the lamps for the group',
        'rl_indicator_btn': 'Indicator light',   # the gateway's indicator switch
        'indicator_layout': '', 'upgrade_desc': '',   # a pager's dots, an upgrade's failure line: the code fills them
        'prompt': '',   # a remote's first-use hint, which the code fills
        'tv_cct_tips': 'Slide to change the colour temperature',
        'fragment_device_list/ll_empty': 'No devices yet',   # the device list's empty page
        # the device search: its Wi-Fi and Bluetooth search buttons, the bubble when nothing is found, the camera rows
        'fragment_auto_search_device/wifi_scanning': 'Search Wi-Fi devices',
        'fragment_auto_search_device/bluetooth_scanning': 'Search Bluetooth devices',
        'fragment_auto_search_device/wifi_device_hint': 'Nothing found? Search Wi-Fi devices',
        'fragment_auto_search_device/iv_search_series_help': 'Which camera do I have?',
        'fragment_auto_search_device/ll_series_19': 'Add a camera (series 19)',
        'fragment_auto_search_device/ll_series_17': 'Add a camera (series 17)',
        # a chat report's reasons (report_1 to report_8): each row and its tap area
        'activity_report/rl_report_1': 'Spam', 'activity_report/report_tv_1': '',
        'activity_report/rl_report_2': 'Fraud', 'activity_report/report_tv_2': '',
        'activity_report/rl_report_3': 'Harassment', 'activity_report/report_tv_3': '',
        'activity_report/rl_report_4': 'Sexual content', 'activity_report/report_tv_4': '',
        'activity_report/rl_report_5': 'Violence', 'activity_report/report_tv_5': '',
        'activity_report/rl_report_6': 'Illegal content', 'activity_report/report_tv_6': '',
        'activity_report/rl_report_7': 'False information', 'activity_report/report_tv_7': '',
        'activity_report/rl_report_8': 'Other', 'activity_report/report_tv_8': '',
        'activity_usb_socket/lly_tab': '',   # the socket's tab bar (its two tabs' pictures)
        'activity_configure_default_mode/toolbar_right': 'Compatible mode',   # leads to the other set-up mode (socket120 back)
        'light_not_flashing_btn': 'The indicator is not blinking',
        'dialog_permssions/title': 'Notice',   # the Bluetooth and permission prompt, whose title the code never sets
        'dialog_search_device_series/tv_title': 'Choose the model',   # the camera model codes' grid
        # the privacy dialog's words above its agreement line (CommonCenterDialog6: the first start's and the register's)
        'dialog_common_center6/tv_content': 'We care about your privacy. Before you use the app, please read how we handle '
                                            'your data and what the terms say; tap Confirm to accept them.',
        'activity_device_rename/toolbar_right': 'Save',   # a device's and a socket timer's name page
        'view_camera_play_control_horizontal_layout/toolbar_right': 'Settings',   # a live view's settings entry
        'view_camera_play_control_horizontal_plus_layout/toolbar_right': 'Settings',
        'to_album_btn': 'Album', 'tv_capture_into': 'Album',   # a live view's entries to the camera's album
        'fragment_family_message/title_left': 'Messages', 'fragment_family_message/title_right': 'Family',   # its two pages
        # Setting: log out, the mesh lamps' settings (resume an upgrade), the Wi-Fi lamps' (add over the local network)
        'outlogin': 'Log out', 'wifi_lamp_set_2': 'Mesh lamp settings', 'wifi_lamp_set': 'Wi-Fi lamp settings',
        'cb_message_receive': 'Receive messages', 'cb_message_panel': 'Panel messages',
        'cb_lan': 'Add lamps over the local network',
        'tv_mobile': 'Move',   # a room's device row: moves it to another room
        'll_phone_email': 'Phone or email', 'll_my_q_code': 'My QR code', 'll_username': 'User name',   # the profile's rows
        'amplification_btn': 'Zoom in', 'to_position_btn': 'My location',   # the family address's map keys
        'activity_qrcode_configure_wifi/btn_wifi_bt': "I heard the camera's prompt",   # the camera read the QR code
        'activity_connection_mode/btn_wifi_bt': 'Wi-Fi and Bluetooth', 'activity_connection_mode/btn_bt': 'Bluetooth only',
        'tv_button': 'Start',   # a countdown page's start button, which reads Cancel while it runs
        # the account deletion's reasons: each row ticks its box; the last opens the box for the person's own words
        'll_reason1': 'I no longer use these devices', 'll_reason2': 'I have another account',
        'll_reason3': 'I am worried about my data', 'll_reason4': 'Other reason',
        'cb_reason1': '', 'cb_reason2': '', 'cb_reason3': '', 'cb_reason4': '',
        # the power-on page's two modes: a state the person sets, and the state from before the power went off
        'activity_power_state/rl_mode_1': 'A set state', 'activity_power_state/rl_mode_2': 'The last state',
        # check boxes: a countdown's action, a socket timer's port, a camera's push interval, the agreements
        'open_checkBox': 'Turn on', 'close_checkBox': 'Turn off', 'usb_checkBox': 'USB',
        'socket_usb_checkBox': 'Socket and USB', 'cb_one_min': '1 minute', 'cb_three_min': '3 minutes',
        'cb_five_min': '5 minutes', 'cb_ten_min': '10 minutes', 'cb_thirteen_min': '30 minutes', 'cb_close': 'Off',
        'cb_indoor_50': 'Indoor (50 Hz)', 'cb_indoor_60': 'Indoor (60 Hz)', 'cb_pir': 'PIR detection',
        'cb_pir_near': 'PIR near', 'cb_pir_middle': 'PIR middle', 'cb_pir_far': 'PIR far',
        'cb_rule': 'I agree to the user agreement and privacy policy',
        'cb_agree': 'I agree to the cloud storage service agreement',
        # the plus camera's info page: the words of its values
        'activity_camera_info_plus/tv_hl_code': 'HL code', 'activity_camera_info_plus/tv_cct': 'Colour temperature',
        'activity_camera_info_plus/tv_device_uuid': 'Device UUID', 'activity_camera_info_plus/tv_device_id': 'Device ID',
        'activity_camera_info_plus/tv_device_wifi_mac_address': 'Wi-Fi MAC address',
        'empty_timing': '@string/socket030',   # a timer page's no-timer words
        # the timer repeat page's weekday rows, 0 Sunday to 6 Saturday (WeekUtils.getWeekExpress)
        **{'rl_repeat_%d' % i: '@string/socket0%d' % (47 if i == 0 else 40 + i) for i in range(7)},
        'repeat_prompt': '@string/socket040',   # a timer editor's repeat row's label
        # a search that finds nothing: the manual device search's and the user or device search's fail panels
        'fragment_manual_search_device/searchFail': 'No device found', 'activity_search_device_or_friend/tv_result_tip': 'Nothing found',
        # empty lists: the downloads, the album's photos and videos, the HZ strip's loops and a loop's chosen modes
        'll_no_download_task': 'No downloads yet', 'fragment_camera_photo/ll_empty': 'No photos yet',
        'fragment_camera_video/ll_empty': 'No videos yet', 'activity_auto_loop/tv_mode_empty': 'No loops yet',
        'activity_edit_mode/tv_mode_empty': 'No modes chosen yet',
        # the HZ strip's loop list adds a loop, its loop editor saves the loop
        'activity_auto_loop/tv_but': 'Add loop', 'activity_edit_mode/tv_but': '@string/common_group_023',
        # a tile's or a row's tap area, whose pictures and texts carry the words
        'rl_container': '', 'll_conent_click': '',
        # the TUTK and CS2 cameras' info pages: the words of their values
        'activity_device_info/tv_id': 'Device ID', 'activity_device_info/tv_wired_mac': 'Wired MAC address',
        'activity_device_info/tv_wireless_mac': 'Wi-Fi MAC address', 'activity_camera_info/tv_hl_code': 'HL code',
        'activity_camera_info/tv_cct': 'Colour temperature', 'activity_camera_info/tv_device_id': 'Device ID',
        'activity_camera_info/tv_device_wifi_mac_address': 'Wi-Fi MAC address',
        # the CS2 camera's settings: each switch's use (SYCameraSetActivity), its reverse switch flips the picture
        'activity_sy_camera_set/light_switch': 'Indicator light', 'activity_sy_camera_set/timing_sleep_switch': 'Scheduled sleep',
        'activity_sy_camera_set/mirror_switch': 'Mirror', 'activity_sy_camera_set/reverse_switch': 'Flip',
        'activity_sy_camera_set/offline_prompt_switch': 'Offline tone',
        # the WiCom PIR lamp: its settings' device info row; the sensitivity's levels, each also as the level set
        # (optLevel: 253 shows tv4, 254 tv5, 255 tv6 in their places); the alarm's and push's periods; a log bar's tap area
        'lamp_device_info_item': 'Device info', 'showtvview': '',
        'lamp_distance_item': 'Sensitivity', 'lamp_msg_push_item': 'Message push', 'lamp_auto_alarm_item': 'Alarm',   # its own rows
        'lamp_device_name_item': 'Device name', 'lamp_device_upgrade_item': 'Device upgrade', 'lamp_group_item': 'Group',
        'lamp_setting_delete': 'Delete device', 'lamp_setting_device_version': 'New version',   # the upgrade's mark, shown when one waits
        'warning_button_2': 'Try the alarm', 'bt_add_for_untimer': 'Add a period',   # its alarm's and push's pages: the lamp flashes its alarm
        'minus_in_alarm': '-', 'plus_in_alarm': '+',   # the alarm's, push's and a period's count of detections, one less or one more
        'sensitive_state_tv1': 'Low', 'sensitive_state_tv2': 'Medium', 'sensitive_state_tv3': 'High',
        'sensitive_state_tv4': 'Low (set)', 'sensitive_state_tv5': 'Medium (set)', 'sensitive_state_tv6': 'High (set)',
        'select_widget_1': 'All day', 'select_widget_2': 'On a schedule', **{'bar_clicked_area_%d' % i: '' for i in range(24)},
        # what a key does: search, open a help page, a dropdown, a group's disband, a guide's next step, a countdown's action
        'rl_scanning': 'Scan a QR code', 'reset_device_help': 'How to reset the device', 'tv_how_buy': '@string/safe494',
        'sigmesh_notice_textview': '@string/w_sigmesh016', 'bt_old': 'Open the first device',
        'rl_family_select_btn': 'Choose a family', 'btn_dissolution': '@string/common_group_043',
        'll_mesh_desp': '@string/common_frame_504', 'll_wicom_desp': '@string/common_frame_503',
        'close_hint_btn': 'Close', 'fragment_move_detection/tv_remaining_time': 'Renew cloud storage', 'next_page': 'Next',
        'll_task_open': 'Turn on', 'll_task_close': 'Turn off', 'rl_wifi_ssid_btn': 'Choose a Wi-Fi network',
        'view_only_checkBox': 'View only', 'title_cct': '@string/remote043', 'rl_setting_default': 'Default state',
        # a key whose picture the code sets, a dropdown's cover, a row's tap area, containers: no word
        'iv_item_select': 'Selected',   # the launch picture's tick, shown on the chosen one
        'play_bt': '', 'mask': '', 'cy_switch_set_child': '', 'item_view': '', 'tl_title': '',
        'rl_devicelist': '', 'll_red_dots_desc': '', 'll_sigmesh_prompt': '',
        'tv_online_device_number': '', 'message_status_btn': '',   # texts the adapter fills
        'item_message/message_status_btn': 'Accept',   # a pending share's key accepts it (its details offer Reject and Accept)
        'item_friend_request_message/message_status_btn': 'Accept',   # a pending friend request's key approves it (its details too)
        # the downloads: its title, the edit key (Edit, Cancel in edit mode), select-all (deselect-all once all are ticked) and delete
        'activity_download_manage/tv_title': 'Downloads', 'activity_download_manage/tv_right': '@string/common_frame_076',
        # the account deletion's result screens say what happened; a failure's reset starts the deletion again
        'activity_destroy_account_fail/tv_title': 'The account could not be deleted', 'activity_destroy_account_fail/but_reset': 'Try again',
        'activity_destroy_account_success/tv_title': 'Your account has been deleted',
        'activity_download_manage/btn_cancel': '@string/safe231', 'activity_download_manage/btn_del': '@string/downlight014',
        # the mesh lamp's info page: the words of the values the code fills (its MAC in tv_bluetooth_max, its colour rendering
        # index in tv_display_index); the title bar's right keys, which the code never shows, show none
        'activity_mesh_device_info/tv_bluetooth_max': 'Bluetooth MAC', 'activity_mesh_device_info/tv_hl_coding': 'HL code',
        'activity_mesh_device_info/tv_display_index': 'Colour rendering index',
        'activity_mesh_device_info/tv_temperature': 'Colour temperature', 'activity_mesh_device_info/tv_colour': 'Body colour',
        'activity_mesh_device_info/tv_node': 'Follow-light node', 'activity_mesh_device_info/tv_version': 'Firmware version', 'activity_mesh_device_info/tv_right': '',
        'activity_mesh_device_info/right_pull': '', 'activity_mesh_device_info/tv_voltage': 'Input voltage',
        # a guide's panel: a tap on it ends the guide; a live view's loading advice; the friends a device is shared with
        'dialog_guide_add_color_page/rl_content': 'Tap Add to add a colour of your own',
        'dialog_guide_add_color_page_pro/rl_content': 'Tap Add to add a colour of your own',
        'dialog_guide_apply_page/rl_content': 'Tap Apply to send the colours to the lamp',
        'dialog_guide_apply_page_pro/rl_content': 'Tap Apply to send the colours to the lamp',
        'tv_proposal': 'Loading slowly? Check the network', 'tv_max_share_number_hint': 'A device can be shared with a limited number of people',
        'item_timer_list/content': '', 'content_view': '', 'activity_move_detection/tv_count': '',   # a row's and a bar's tap area, a count nothing fills
        'activity_downlight_wicom_set/rl_music_rhythm': 'Music rhythm sensitivity'}   # the WiCom lamp settings' sensitivity bar's word
SAID['footer_push_time_interval/rl_definition_time_btn'] = 'Custom interval'   # a camera's push interval list's row that opens the custom one's dialog
SAID['dialog_normal/tv_time_minute'] = '@string/common_mix_085'   # the time edit dialog's unit beside its field
# icon controls (a back key, a pager's arrows): a plain view the code listens to whose id names them shows a picture, no word
ICON = lambda vid: 'back' in core(vid) or vid in ('move_left', 'move_right')


def core(vid, strip=True):
    """The words of an id (strip: without the view-type words around them)."""
    ws = [w for w in re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', vid).lower().split('_') if w]
    while strip and len(ws) > 1 and ws[0] in ('btn', 'bt', 'but', 'button', 'tv', 'txt', 'text', 'iv', 'img', 'rl', 'll', 'lly', 'ib', 'et', 'v', 'view', 'fl', 'cl', 'lay', 'layout'):
        ws = ws[1:]
    while strip and len(ws) > 1 and ws[-1] in ('btn', 'bt', 'but', 'button', 'tv', 'txt', 'text', 'view', 'layout', 'll', 'rl', 'iv'):
        ws = ws[:-1]
    return ws


def words(vid, lo=None):
    if lo and lo.name + '/' + str(vid) in SAID: return SAID[lo.name + '/' + vid]
    if vid in SAID: return SAID[vid]
    ws = [w for w in re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', vid).lower().split('_') if w]
    if ws[-2:] == ['check', 'box'] and len(ws) > 2: ws = ws[:-2]
    while len(ws) > 1 and ws[0] in ('btn', 'bt', 'but', 'button', 'tv', 'txt', 'text', 'iv', 'img', 'rl', 'll', 'lly', 'ib', 'et', 'cb', 'v', 'view', 'fl', 'cl', 'lay', 'layout'):
        ws = ws[1:]
    while len(ws) > 1 and ws[-1] in ('btn', 'bt', 'but', 'button', 'tv', 'txt', 'text', 'view', 'layout', 'll', 'rl', 'iv'):
        ws = ws[:-1]
    w = ' '.join(ws)
    return (w[:1].upper() + w[1:]) or 'OK'


# image views whose code casts getDrawable()/getBackground() to AnimationDrawable
ANIM = {'anim_loading_video': 'src', 'iv_anim_loading': 'src', 'iv_talk_back_ing': 'background',
        'iv_speak_full_ing': 'background', 'iv_speak_open': 'background'}


PLAIN_GROUPS = (LL, W + 'RelativeLayout', W + 'FrameLayout')
# a page's failure panel holds its retry control and its words (a live view's loading panel its spinner and
# percentage): the code shows or hides the panel alone
PANEL = {'tv_request_again': 'rl_failed', 'reload': 'll_load_fail', 'tv_desc': 'll_load_fail', 'iv_status': 'll_load_fail',
         'iv_anim_loading': 'll_loading', 'tv_loading': 'll_loading',   # a live view's loading spinner and percentage
         'wake_up_btn': 'lly_sleep',   # and its sleep panel's wake-up button
         'next': 'lly_next',   # a reset guide's next panel holds its next button
         'empty_timing': 'rl_unset_timing', 'retrieve_timing': 'rl_unset_timing',   # a timer page's no-timer panel its words
         'tv_again': 'rl_failed',   # a scene page's retry
         'tv_device_not_online_refresh': 'll_device_not_online_hint',   # a live view's offline hint its words
         'tvRecording': 'layoutRecording',   # and its recording panel its time
         'tv_start_time': 'lly_customize_effective_time', 'tv_end_time': 'lly_customize_effective_time',   # a share's custom period its times
         'rl_start_time_btn': 'lly_customize_effective_time', 'rl_end_time_btn': 'lly_customize_effective_time'}
# a group the code shows or hides holds the views shown with it (an id, or layout/id for one layout's): a result panel its
# picture, a search's found and failed panels their rows, an edit bar its keys, a setting's row its bar, a bound lamp's card its lines
PANEL.update({'su_result': 'rl_result_success', 'fa_result': 'rl_result_failed', 'et_reason': 'll_reason',
              'activity_destroy_account_reason/tv_number': 'll_reason', 'edit_name': 'lly_edit_text',
              'activity_download_manage/btn_del': 'rl_edit', 'activity_download_manage/btn_cancel': 'rl_edit',
              'iv_device_pic': 'searchSuccess', 'device_pic': 'searchSuccess', 'device_name': 'searchSuccess',
              'activity_search_device_or_friend/confirm': 'searchSuccess', 'tv_result_tip': 'searchFail',
              'fragment_manual_search_device/next': 'rl_button', 'activity_mesh_device_scan/anim_loading': 'rl_search',
              'search_failed': 'rl_failed', 'connection_guide': 'rl_failed', 'search_restart': 'rl_failed', 'search_again': 'rl_failed',
              'indicator_seekbar_speed': 'rl_music_rhythm', 'tv_synch_stop': 'll_synch', 'tv_synch_start': 'll_synch',
              'item_message/message_status_btn': 'lly_message_status', 'item_message/tv_message_status': 'lly_message_status'})
PANEL['item_downloading/btn_select'] = 'll_select'   # a download row's tick stands in its select column, which edit mode shows
# a live view's loading cover holds its animation, advice and percentage; the Me tab's local-network row its switch; the
# socket's tab bar its tabs; a share's video permission its box; a rhythm page's sensitivity group its bar; the room chooser's icon
# strip its arrows and icons
PANEL.update({'activity_camera_play/' + k: 'rl_all_loading_view' for k in ('ll_loading_video', 'tv_proposal', 'tv_loading_center')})
PANEL.update({'fragment_usercenter/switch_local': 'rl_local_network', 'activity_usb_socket/tab_socket': 'lly_tab',
              'activity_usb_socket/tab_usb': 'lly_tab', 'activity_share_permission/cloud_video_checkBox': 'lly_video_permission',
              'sensitivity_seekbar': 'layout_sensitivity'})
# a rhythm page's music source group (shown for the player mode) holds its radio rows, each row its radio icon and word; its mode
# picker's frames (fl_phone, which showShowModes hides for a mode the strip lacks) hold the mode's icon row and word row, each
# row its icon or word; its effect keys (menu_one) hold the effect names
PANEL.update({k: 'music_source' for k in ('radio_microphone_view', 'radio_musicfile_view')})
PANEL.update({k: k + '_view' for k in ('radio_microphone', 'radio_musicfile')})
PANEL.update({'tv_' + k: k + '_view' for k in ('radio_microphone', 'radio_musicfile')})
PANEL.update({'view_switch_rhytm_mode/%s_%s' % (r, m): 'fl_' + m for r in ('rl', 'll') for m in ('phone', 'controller', 'player')})
PANEL.update({'view_switch_rhytm_mode/' + k: g for k, g in (('iv_control', 'rl_controller'), ('text_mic', 'll_phone'),
                                                          ('text_control', 'll_controller'), ('text_player', 'll_player'))})
PANEL.update({'view_switch_rhytm_effect/tv_effect%d' % (i + 1): 'menu_' + k for i, k in enumerate(('one', 'two', 'three', 'four'))})
PANEL.update({'activity_choose_room/' + k: 'll_icons' for k in ('move_left', 'move_right', 'rv_icons')})   # the room chooser's icon strip
PANEL.update({'activity_smart_panel_scene_set_device/' + k: 'lly_customize' for k in
              ('colorPicker', 'tv_brightness', 'brightness_seek_bar', 'rgb_btn', 'cct_btn', 'lly_cct')})
PANEL.update({'activity_smart_panel_scene_set_device/tv_cct': 'lly_cct', 'activity_smart_panel_scene_set_device/cct_seek_bar': 'lly_cct'})
PANEL.update({'activity_mesh_mini_remote_control/' + k: 'll_binding' for k in ('device_icon', 'name', 'family_room_name', 'status')})
# the auto mode's switch-on and switch-off times (a mining, barn or high-bay lamp) stand in its parameters
PANEL.update({x: 'lly_auto_mode_parameter' for x in ('rl_open_light_btn', 'tv_open_light_time', 'rl_close_light_btn', 'tv_close_light_time')})
# a mode card (MeshModeView) shows its details, the lux row and the time rows (each with its time) only while its mode is on
PANEL.update({'ll_mode_time': 'mode_detail', 'rl_light_value': 'mode_detail', 'seekBarBrightness': 'mode_detail',
              'seekBarDelay': 'mode_detail', 'seekBarTemperature': 'mode_detail', 'light_value': 'rl_light_value',
              'rl_start_time': 'll_mode_time', 'rl_end_time': 'll_mode_time', 'start_time': 'rl_start_time', 'end_time': 'rl_end_time'})
# a tab holds its icon where their ids' words differ (a lamp's manual tab, its timer tab); the pickup strip's microphone and player
# groups their bars; a friend request's sent panel its picture and words; the room's device panel its count; the mesh lamp's
# coexist row its switch and its mirage row its arrow and word; the remote night page's group row its four keys
PANEL.update({'iv_manual': 'rl_colorful', 'iv_timing': 'rl_task', 'chroma_and_white_coexist_switch': 'rl_coexist', 'iv_mirage_next': 'mirage_set',
              'tv_mirage_set': 'mirage_set', **{'activity_mesh_remote_night_light/group%d' % i: 'll_groups' for i in range(1, 5)},
              'fragment_stripelight_pickup_music_rhythm/sensitivity_seekbar': 'll_microphone_views',
              'fragment_stripelight_pickup_music_rhythm/seekbar_speed_view': 'll_controller_views',
              'fragment_stripelight_pickup_music_rhythm/seekbar_brightness_view': 'll_controller_views',
              'activity_add_friend_validate/iv_success': 'rl_send_success', 'activity_add_friend_validate/tv_send_state': 'rl_send_success',
              'activity_room_setting/tv_room_total_number': 'll_have_device'})
SAID['activity_room_setting/rl_empty'] = 'No devices in this room'   # the room's panel shown once it has no devices
# a countdown page's wheels stand in the wheel group the code hides while a countdown runs; a settings switch's spinner in its
# loading panel; a CS2 camera's offline-tone switch in its row, its sleep times in the sleep group (rows the code shows with them)
PANEL.update({w: 'll_wheel' for w in ('hour_wheelView', 'minute_wheelView')})
PANEL.update({n + '/' + w: 'lly_select_time' for n in ('fragment_socket_countdown', 'fragment_usb_countdown') for w in ('hour_wheelView', 'minute_wheelView')})
PANEL.update({'widget_set_device_button/iv_loading': 'rl_loading_bg', 'activity_sy_camera_set/offline_prompt_switch': 'rl_offline_prompt'})
# a firmware page (the Telink panel's, the mesh lamp's, a Wi-Fi lamp's): its failure group holds its retry and words, its wake page (a low-power panel's) its start key;
# the inductor lamp's Model page: each mode's switch stands in its mode's row (btn_model_time in the timer row)
PANEL.update({'btn_again': 'upgrade_failed', 'tv_failed_tips_describe': 'upgrade_failed', 'start_upgrading': 'remote_page'})
# and its first page (shown once the cloud answers) its versions, tips and keys, its upgrading page its progress and words, its wake
# page its picture (iv_gif in lly_wake_hint) and hint; the mesh page's tips stand outside (a Xinchip panel's upgrade shows them)
FIRMWARE_PAGES = {'ll_first_page': ('iv_device_upgrade', 'tv_latest_version', 'tv_current_version_code', 'tv_tips_title', 'tv_tips_describe', 'btn_bottom', 'check_update_btn'),
                  'll_upgrading': ('anim_loading_progress', 'tv_update_tips_title', 'tv_update_tips_describe'),
                  'lly_wake_hint': ('iv_gif',), 'remote_page': ('lly_wake_hint', 'tv_lpw_device_upgrade_hint')}
PANEL.update({'activity_%s_firmware_update/%s' % (n, k): g for n in ('mesh', 'bulblight_wifi', 'panellight_wifi', 'panelswitch_telink', 'panelswitch_wicom', 'toplight_wifi')
              for g, ks in FIRMWARE_PAGES.items() for k in ks if not (n == 'mesh' and k.startswith('tv_tips'))})
SAID['btn_bottom'] = 'Upgrade'   # a firmware page's upgrade key (the code sets its colours alone)
PANEL.update({'fragment_inductor_lamp_model/btn_model_' + k: 'lamp_model_%s_view' % r for k, r in
              (('auto', 'auto'), ('slightly', 'slightly'), ('light', 'light'), ('time', 'timer'))})
PANEL['bt_add_for_untimer'] = 'untimer_layout'   # the PIR alarm's and push's Add key stands in the empty-list group the code shows,
SAID['item_timing_light_pir/add_layout'] = 'Add a period'   # and their list's add row (shown while a slot is free) says so
# the rest of their pages but the title bar and the switch (the count bar, the mode choice, the periods) stand in the body the switch shows
PANEL.update({n + '/' + k: 'body_layout' for n in ('activity_inductor_lamp_alarm_setting', 'activity_inductor_lamp_push_setting')
              for k in L[n].views if k not in ('iv_back', 'tv_title', 'body_layout', 'bt_add_for_untimer') and not k.startswith('btn_model_auto')})
PANEL.update({n + '/' + k: 'timer_layout' for n in ('activity_inductor_lamp_alarm_setting', 'activity_inductor_lamp_push_setting')
              for k in ('rv_timers', 'untimer_layout')})   # in it, the periods or the empty list's group: the group "All day" hides
# the socket timer editor's port row (hidden for a socket without USB) holds its port boxes; the mesh info's follow-light row its node
PANEL.update({'activity_socket_add_timer/' + k: 'rl_port_select' for k in ('usb_checkBox', 'socket_checkBox', 'socket_usb_checkBox')})
PANEL['activity_mesh_device_info/tv_node'] = 'rl_followlight'
# a White light page's two brightness controls, each in its group with its number: the upright bar with its "n%" (the vertical
# label) in fl_vertical, the dial, whose code sets it in a RelativeLayout, with tv_progress_two in rl_transverse
PANEL.update({k: g for g, ks in (('fl_vertical', ('scrollLightView', 'tv_progress')), ('rl_transverse', ('brightnesscontrolview', 'tv_progress_two')))
              for k in ks})
# a strip's rhythm page: the player's keys stand in its play list group (a song list) or its empty list group, the microphone's
# wave and spinning disc in the Phone mode's group (the pickup strip's player groups in its Player mode's group, beside its bars)
RHYTHM_GROUPS = {'fragment_stripelight_telink_rhythm': {'play_list_layout': ('play_mode', 'play_bt', 'previous_bt', 'next_bt', 'play_more', 'add_music', 'music_recycleView'),
                                                        'not_play_list_layout': ('import_musics_bt', 'add_music_2'), 'music_wave': ('waveformSeekBar', 'layout_music_bg')},
                 'fragment_stripelight_pickup_music_rhythm': {'ll_list_play': ('play_mode', 'play_bt', 'previous_bt', 'next_bt', 'play_more', 'add_music', 'music_recycleView'),
                                                              'll_empty_play': ('import_musics_bt',), 'll_microphone_views': ('waveformSeekBar',),
                                                              'll_controller_views': ('ll_list_play', 'll_empty_play')}}
PANEL.update({n + '/' + k: g for n, gs in RHYTHM_GROUPS.items() for g, ks in gs.items() for k in ks})
# the other rhythm pages' player keys and song list stand in their play list groups as the Telink strip's do
PANEL.update({k: g for g in ('play_list_layout', 'not_play_list_layout') for k in RHYTHM_GROUPS['fragment_stripelight_telink_rhythm'][g]})
PANEL.update({'activity_sy_camera_set/' + k: 'lly_timing_sleep' for k in ('rl_start_time_btn', 'tv_start_time', 'rl_end_time_btn', 'tv_end_time')})
# a live view's hint of the picture or clip just taken holds its words and thumbnail (the code hides the hint alone, 1.5 s later)
PANEL.update({'tv_screenshot_hint': 'layout_screenshot_hint', 'iv_screenshot_show': 'layout_screenshot_hint', 'activity_camera_play/tv_capture_info': 'capture_hint',
              'activity_camera_play/iv_capture_info': 'capture_hint'})
# fragments the code finds by id (findFragmentById) that a layout's <fragment> tag makes: layout -> (id, class, the
# view holding it, what the tag adds); the family address screen's Google map and its place search box
FRAGMENTS = {'activity_family_address': [
    ('place_autocomplete_fragment', 'com.google.android.gms.location.places.ui.PlaceAutocompleteFragment', 'fl_google_map', ''),
    ('google_map', 'com.google.android.gms.maps.SupportMapFragment', 'fl_google_map',
     'android:layout_below="@id/place_autocomplete_fragment"')]}
# a list that the code hides only when its request fails starts shown
LIST_SHOWN = {'rc_scenes', 'rcScenes'}
# a list that fills the rest of its screen, its footer row below the rows (the room list's Add room)
REST_OF_SCREEN = {'room_recyclerView', 'timer_recyclerView'}
# the home device list's rows stand in one line, as a phone's: the device's picture first, its name and state in the middle
# taking the rest (a finger on the row's middle reaches the row, which opens the device), the keys the person taps at the end
LINE_ROWS = {n for n in L if n.startswith('item_device_list_')}
# a row a swipe opens (ll_conent_click, its tap area, and tv_delete, its Delete key; a socket timer's content and lly_delete_timer):
# the tap area holds the row's words and pictures (a finger on them opens the timer's editor or plays the song), its keys (Delete,
# a timer's switch) stand at its end
SWIPE_ROWS = {n: 'll_conent_click' for n in L if n.startswith('item_') and {'ll_conent_click', 'tv_delete'} <= set(L[n].views)}
SWIPE_ROWS['item_timer_list'] = 'content'
# a row that is an add row where its cover shows (the PIR periods' add_layout): the tap area holds the row's keys too, the cover first
# taking all its room, which leaves the time, switch and Delete beside it, out of the row (a finger anywhere on it opens the editor)
COVERS = {'item_timing_light_pir': 'add_layout'}
PANEL.update({n + '/' + k: SWIPE_ROWS[n] for n in COVERS for k in ('open', 'tv_delete')})
# a row whose key group stands beside its words, at the row's end (a share message's accept key, or what became of the share;
# a friend request's, or what became of it; a share's Unshare key): a finger on the words opens the row's details
KEYED_ROWS = {'item_message': ('lly_message_status',), 'item_friend_request_message': ('message_status_btn', 'tv_message_status'),
              'item_received_share': ('unshare_btn',)}
# a picture the code sizes (a camera's live view, upright and full screen) holds what the code lays over it, one over the
# other, in this order (its monitors, their cover and the keys at its top or bottom edge; the full-screen keys stand in
# their bar): the picture stands first on the screen, the rest scrolls below it
PICTURE = {'activity_camera_play': ('rl_play', (('rl_left_top', ''), ('ll_sv_hard', ''), ('ll_sv_soft', ''), ('rl_all_loading_view', ''),
                                               ('ll_left_top_offline', ''), ('ll_top_control', 'Top'), ('iv_control_back', 'Top'),
                                               ('ll_bot_control', 'Bottom'), ('ll_full_pic', 'Bottom'),
                                               ('capture_hint', 'Bottom'))),   # a snapshot's hint, its words and thumbnail, over the picture's bottom
           # the photo colour pickup's frame (rl_color, through whose size the code maps the marker's point onto the photo): the
           # photo fills it, the marker the code moves (SlideImageView: inside 300dp from the frame's corner, taken as 40dp square) over it
           'fragment_photo_color_pickup': ('rl_color', (('iv_photo', ''), ('slide_imageView', '')))}
SQUARE = {'fragment_photo_color_pickup/rl_color': '300dp', 'fragment_photo_color_pickup/slide_imageView': '40dp'}
PANEL.update({n + '/' + k: g for n, (g, ks) in PICTURE.items() for k, _ in ks})
PANEL.update({'activity_camera_play/' + k: 'll_full_pic' for k in ('iv_speak_full', 'iv_speak_full_ing', 'iv_camera_full', 'iv_picture_full', 'iv_listen_full')})
# a CS2 camera's full-screen controls (CameraPlayVerticalControlView, its plus twin) stand in the bars the code slides at the
# picture's edges (EDGE): the top bar holds back, the name, speed and sharpness (its word and picture in its key), the right one
# night vision, call, alarm and talk, the bottom one screenshot (its spinner and thumbnail), recording (its thumbnail) and sound;
# a call's timer, words and hang-up key stand in the call group the code shows for a call, the plus camera's gimbal in its group
BARS = {'vertical_top_layout': ('full_back_btn', 'tv_device_name', 'full_tv_speed', 'full_rl_sharpness_btn'),
        'full_rl_sharpness_btn': ('full_tv_sharpness', 'full_iv_sharpness'),
        'vertical_right_layout': ('full_camera_mode_btn', 'full_call_btn', 'full_alarm_btn', 'full_speaker_btn'),
        'vertical_bottom_layout': ('full_screenshot_btn', 'full_iv_screenshot_loading', 'full_iv_screenshot_done_show', 'full_record_btn',
                                   'full_iv_record_done_show', 'full_audio_btn'),
        'lly_call_layout': ('full_chronometer', 'full_tv_call_hint', 'iv_full_close_call'), 'll_cameraGimbalView': ('cameraGimbalView',)}
PANEL.update({'view_camera_play_control_vertical%s_layout/%s' % (p, k): g for p in ('', '_plus') for g, ks in BARS.items() for k in ks})
BARS['rl_transverse'] = ('brightnesscontrolview', 'tv_progress_two')   # a White light page's dial, its number below it
# the gimbal's width (its touch squares a third of it, a finger's)
WIDE = {'ll_cameraGimbalView': '144dp'}
# a direction pad (the plus camera's gimbal, CameraGimbalView): its pressed picture lies over its picture, the gimbal's width,
# and its touch squares (the code sizes them a third of the picture's width) lie over the picture at the edges they move to
PAD = {'view_camera_gimbal': ('normal_camera_gimbal', 'press_camera_gimbal', WIDE['ll_cameraGimbalView'],
                              {'top_view': ('alignParentTop', 'centerHorizontal'), 'bottom_view': ('alignParentBottom', 'centerHorizontal'),
                               'left_view': ('alignParentStart', 'centerVertical'), 'right_view': ('alignParentEnd', 'centerVertical')})}
# the rhythm mode pager's pages (RhythmModeSwitchView): each mode's mark and name stand in its row, which the person taps, the
# last four colourful rows in the more-modes group (shown where the strip has their eight modes); the page scrolls in the pager
PANEL.update({'view_rhythm_mode_list_%s/%s_mode_%s%d' % (p, p, k, i): 'll_%s_mode_%d' % (p, i) for p, n in (('colored', 8), ('white', 4))
              for i in range(1, n + 1) for k in ('', 'name_')})
PANEL.update({'view_rhythm_mode_list_colored/ll_colored_mode_%d' % i: 'll_more_modes' for i in range(5, 9)})
PAGER_PAGES = {'view_rhythm_mode_list_colored', 'view_rhythm_mode_list_white'}
LAST = {'view_rhythm_mode_list_colored/ll_more_modes', 'activity_inductor_lamp_push_setting/body_layout'}   # after the first four rows; below its switch
LAST.add('footer_push_time_interval/iv_item_repeat_cycle')   # the custom push interval's check mark, below its row as a preset's below its words
FIRST = {'dialog_normal/tv_title'}   # a dialog's title above its field
# a group in one line: its last view at its end (the time edit dialog's unit beside its field)
ROW_END = {'dialog_normal/lly_edit_text': 'tv_time_minute'}
PANEL['dialog_normal/tv_time_minute'] = 'lly_edit_text'
# a pager taller than a list's: the mini strip's Mirage page stacks its wheel's rows above its speed and brightness bars
TALL = {'fragment_mini_lightbelt_scene/view_page': '450dp'}
# a fragment's container that fills the rest of its screen, which does not scroll: the chat's messages list fills it
FRAGMENT_FILLS = {'activity_chat': 'fl_container'}
# the lamp screens under their title bar: the page fills what the tab bar and keys below it leave
FRAGMENT_FILLS.update({n: 'flContainer' for n in ('activity_downlight_wicom', 'activity_sig_mesh', 'activity_table_lamp', 'activity_wallpack_wicom',
                                                   'activity_wicom_inductor_lamp')})
# a result panel that the code only hides (a failure opens a dialog instead) starts gone
NEVER_SHOWN = {'rl_fail',
               'iv_back2', 'iv_back3', 'iv_back4', 'iv_back5', 'iv_back6', 'iv_back7',   # the TUTK live view's, which nothing shows
               'rl_result_failed',   # the register's and the password reset's failure panel, which a failed request shows
               'test',   # the Wi-Fi device search's debug line (the account and the devices found), which nothing shows
               'activity_common_light_choonse_scene/rl_failed',   # the scene chooser's retry panel, which only a failed request shows
               'activity_share_permission/lly_customize_effective_time',   # a share's custom period, which Customize shows (Permanent starts ticked)
               'fragment_plant_light_scene/rl_failed',   # the grow lamp's scene page's retry panel, which nothing shows
               'activity_move_detection/ll_downloading',   # the motion-event screen's download row, which a download shows
               'upgrade_failed',   # a firmware page's failure group, which a failed upgrade shows
               'activity_camera_play/tv_standard_definition', 'activity_camera_play/tv_super_definitio'}   # the TUTK live view's definition menu, which a tap on ll_definition shows
# the TUTK live view's landscape bars, which only its landscape layout shows
NEVER_SHOWN |= {'activity_camera_play/ll_top_control', 'activity_camera_play/ll_bot_control', 'activity_camera_play/ll_full_pic'}
NEVER_SHOWN.add('activity_plant_light_for_wicom/but_apply')   # the WiCom plant lamp's Apply, which its screen neither shows nor handles
# a strip's rhythm page starts in its first mode without its mode switch: the player's groups, which Player mode shows, start gone
NEVER_SHOWN |= {'fragment_stripelight_telink_rhythm/' + k for k in ('music_source', 'play_list_layout', 'not_play_list_layout')}
NEVER_SHOWN.add('fragment_stripelight_pickup_music_rhythm/ll_controller_views')
NEVER_SHOWN |= {'fragment_socket/countdownView', 'fragment_usb_socket/countdownView'}   # the socket's main page's countdown, which only ticks tv_timer's words (its countdown page shows its own)
NEVER_SHOWN.add('dialog_normal/tv_time_minute')   # a question dialog's minute word, which only its time edit type shows (its name type hides it after)
NEVER_SHOWN.add('view_camera_gimbal/press_camera_gimbal')   # the gimbal's pressed picture, which a finger down on a direction shows and its lift hides (touch cases, not a tab choice)
# a remote group button's on and off keys: only a loading step that no remote screen starts shows them
SHOWN_AT_START = {'group_on', 'group_off',
                  'tv_mode_but',   # a strip scene page's mode tab, which the code hides only where the strip has no modes
                  'add_room_btn',   # the room list's add button, hidden only while the list is edited
                  'll_wheel',   # a countdown page's wheels, hidden only while a countdown runs
                  'activity_mesh_light_set/rl_music_rhythm',   # a pro strip's sensitivity row, hidden only for an old firmware
                  'photoCropView',   # the camera's detection area on its picture, hidden only once the area is deleted
                  'fragment_camera_video/ll_empty',   # the album's Videos page's empty view, which the code hides once videos are found
                  'iv_record_video',   # the TUTK live view's record button, hidden only in landscape
                  'activity_camera_play/iv_full', 'activity_camera_play/ll_bottom_control',   # its full-screen key and bottom buttons, the same
                  'fragment_stripelight_telink_rhythm/music_wave',   # the Telink strip's Phone-mode wave, hidden only in Player mode
                  'tv_signal', 'tv_select_signal', 'iv_select_signal', 'tv_select_mdoe'}   # the mirage set-up's rows, hidden only in its guide
# the base screen's title and back icon (BaseActivity's, which no other code of the screen names) start gone where the
# screen shows its own (its toolbar's, its title bar's): a screen shows one title and one back icon
OWN_BAR = {'tv_title': {'toolbar_title', 'title', 'top_title'},
           'iv_back': {'toolbar_back', 'back_page', 'iv_back_page', 'page_back', 'top_back', 'back_one_login', 'iv_back_left', 'tv_back'}}


@lru_cache(None)
def untitled(n, vid='tv_title'):
    """No class of the screen (its own, their kin below BaseActivity) writes BaseActivity's title (setTitle, mTvTitle), or
    the screen's own title view (vid `title`: setText on what holds it): it stays empty."""
    own = [o.fqn for o in classes.values() if n in o.main]
    base = set(ancestors('com.library.activity.BaseActivity') + ancestors('com.library.activity.BindMeshBaseActivity'))
    held = lambda c: '|'.join(['mTvTitle'] + [nm for nm, i in names.get(c, {}).items() if i == vid and vid != 'tv_title'])
    return bool(own) and not any(re.search(r'(?<![\w.])setTitle\s*\(|\b(?:%s)\s*\.\s*setText\s*\(' % held(c), classes[c].f.code[classes[c].start:classes[c].end])
                                 for o in own for c in kin(o) - base if c in classes)
# info pages whose values the code fills (a camera's model, ids and codes): each value stands after its word
LABELLED = {'activity_camera_info_plus', 'activity_camera_info', 'activity_device_info', 'activity_mesh_device_info'}
# an image the code reads back to know its state starts on the picture the code first compares it with
START_SRC = {'iv_pro_mirage_tab_toggle': 'drawable/icon_pro_mirage_toggle_colorful',   # the pro strip's mirage list: colourful first
             'iv_switch_state': 'mipmap/icon_btn_close_grey'}   # a SettingDeviceButton: off until its state is read
# a custom view takes the style its code expects for its id (the styleable's codes in the view's class)
STYLE = {'cct_brightness': 'app:seekbarStyle="5"', 'white_light_brightness': 'app:seekbarStyle="5"',   # CustomSeekBarView: power, 30..100%
         'cct_temperature': 'app:seekbarStyle="2"', 'seekBarTemperature': 'app:seekbarStyle="2"',   # colour temperature
         'seekBarDelay': 'app:seekbarStyle="3"',   # a mode card's delay, 0..300 s
         'delay_time_seek_bar': 'app:seekMode="3"',   # an inductor lamp's mode card's delay (SeekBarRelativeLayout.DELAY_TIME), 5..300 s
         'seekbar_auto_lux': 'app:seekBarPattern="1" app:maxProgress="255"',   # HorizontalSeekBarView's LUX: a light level, one byte
         'seekbar_auto_power_full': 'app:seekBarPattern="2"', 'seekbar_auto_power_micro': 'app:seekBarPattern="2"',   # POWER, 1..100%
         'seekbar_auto_delay_full': 'app:seekBarPattern="3" app:maxProgress="60"',   # DELAY, in minutes
         'seekbar_auto_delay_micro': 'app:seekBarPattern="3" app:maxProgress="60"',
         'mode_view_auto': 'app:modeStyle="1"', 'mode_view_manual': 'app:modeStyle="2"',   # MeshModeView's MODE_ constants
         'mode_view_micro': 'app:modeStyle="3"', 'mode_view_timer': 'app:modeStyle="4"',
         'ngv': 'android:numColumns="4"',   # an album day's grid of thumbnails
         'permanent_checkBox': 'android:checked="true"',   # a share is permanent until the person ticks Customize
         'close_checkBox': 'android:checked="true"',   # a countdown turns the socket off until the person ticks Turn on
         'iv_family_member_avatar': 'android:adjustViewBounds="true" android:maxHeight="80dp"'}   # a picture's thumbnail
# a live view's thumbnail of the picture or clip just taken, a key's size (a CS2 camera's full-screen one in its bar, the
# upright ones in their hint)
STYLE.update({k: 'android:adjustViewBounds="true" android:maxWidth="64dp" android:maxHeight="48dp"'
              for k in ('full_iv_screenshot_done_show', 'full_iv_record_done_show', 'iv_screenshot_show', 'iv_capture_info')})
# a colour page's fixed blocks hold the seven presets its code gives, a row of the list's seven columns (ColorBlockListView
# keeps at most block_max_num, 6 when the layout gives none, as the custom list beside them does)
STYLE['colorBlockListViewFix'] = 'app:block_max_num="7"'
# a colour temperature bar (SeekBarRelativeLayout.SET_LIGHT_COLOR_TEMP: its label in K, its listeners' colour temperature case);
# the brightness bars keep the default, SET_LIGHT_BRIGHTNESS
STYLE.update({k: 'app:seekMode="2"' for k in ('rl_manual_color_temp', 'rl_auto_color_temp', 'rl_color_temperature_seek_bar', 'color_temp_seek_bar')})
# an image of a grid's cell keeps its height whether its picture has loaded or not: the grid measures its rows by its
# first cell, so a thumbnail that grows when its picture comes leaves the cells taller than the grid (an album day's grid)
SIZED = {'item_album_content/iv_family_member_avatar': '80dp'}
# a strip's slider (CustomSeekbarView2, 3, 4) takes the type its id names (their codes: speed 1, group 2; brightness is
# their default), and a CustomSeekbarView4, which shows a title only where its layout names one, the title of its use
# (the HZ strip's SeekBarCommonView, which draws the title its layout names, too: its trans slider sets the saturation)
SLIDER = {'speed': ('1', '@string/hz_custom_007'), 'group': ('2', '@string/strip_diy_03'),
          'sensitivity': ('', 'Sensitivity'), 'brightness': ('', '@string/remote042'), 'trans': ('', 'Saturation')}
BNV = 'com.google.android.material.bottomnavigation.BottomNavigationView'
CL = 'androidx.constraintlayout.widget.ConstraintLayout'
MENU = 'src/main/res/menu'
# a bottom navigation bar shows the items (R.id.tab_x) the classes showing its layout name: menu <layout>_tabs
TABS = defaultdict(list)
for c in classes.values():
    for n in c.main:
        for t in re.findall(r'R\.id\.(tab_\w+)', c.f.code[c.start:c.end]):
            if t not in TABS[n] and not any(t in L[m].views for m in c.main if m in L): TABS[n].append(t)


def element(vid, v, t, ind, children='', lo=None):
    rid = v.get('id', vid if not vid.startswith('@') else None)
    # a placeholder that shows: a plain view the code listens to is a row with a word, one that nothing fills a
    # plain shape; an empty plain layout holds a word; a text view without text shows a word; an image one a shape
    word = lambda: '%s<TextView\n%s    android:layout_width="wrap_content"\n%s    android:layout_height="wrap_content"\n' \
                   '%s    android:text="%s" />\n' % (' ' * (ind + 4), ' ' * (ind + 4), ' ' * (ind + 4), ' ' * (ind + 4), words(rid, lo))
    ph, drawn, rest = [], None, rid in REST_OF_SCREEN or bool(rid and lo and FRAGMENT_FILLS.get(lo.name) == rid)
    if rid and lo and not v.get('tag'):
        if t == V and does(CLICK, lo, rid): t = W + ('ImageView' if ICON(rid) or lo.name in LINE_ROWS and rid.startswith('iv_') else 'TextView')   # a row's icon key
        elif t == V: ph += ['android:background="@drawable/ph_row"']   # 24dp high: a plain view measured "at most" takes all the room it is offered
        elif (t in PLAIN_GROUPS or is_sub(t, LL) and does(CLICK, lo, rid)) and not children and not does(FILLED, lo, rid) and not is_sub(t, W + 'FrameLayout'):
            said = lo.name + '/' + rid in SAID or rid in SAID
            children = word() if does(CLICK, lo, rid) or said and words(rid, lo) else ''   # a word only on one the person taps
            ph += ['android:minHeight="48dp"', 'android:gravity="center_vertical"', 'android:background="@drawable/ph_row"']
        if is_view(t) and is_sub(t, W + 'TextView') and not is_sub(t, W + 'Button') and not is_sub(t, W + 'EditText'):
            if ICON(rid) and does(CLICK, lo, rid): ph.append('android:drawableStart="@drawable/ph_image"')   # a back key bound as a text
            elif not (does(READ, lo, rid) or does(WRITTEN, lo, rid)) or does(CLICK, lo, rid) or rid == 'tv_title' and lo.name + '/tv_title' in SAID:   # an untitled screen's title
                ph.append('android:text="%s"' % words(rid, lo))
            elif 'time' in core(rid) and does(READ, lo, rid): ph.append('android:hint="%s"' % words(rid, lo))   # a time the code reads back starts empty, its word a hint
            if does(CLICK, lo, rid): ph += ['android:minHeight="48dp"', 'android:gravity="center_vertical"', 'android:background="@drawable/ph_row"']
        if is_sub(t, W + 'EditText'): ph.append('android:hint="%s"' % words(rid, lo))
        if is_sub(t, 'cn.welnovel.lhzm.widget.ValidationCodeView'): ph.append('android:minHeight="40dp"')   # its picture has no size of its own
        if is_sub(t, 'cn.welnovel.lhzm.widget.PhotoCropView'): ph.append('android:minHeight="200dp"')   # the region drawn on the camera's picture
        if self_drawn(t) and not any(x.startswith('android:minHeight') for x in ph): drawn = next((DRAWN[c] for c in ancestors(t) if c in DRAWN), '200dp')
        if is_sub(t, W + 'ImageView') and rid not in ANIM:   # an image whose background the code sets shows that one, the placeholder until then
            ph.append('android:%s="@%s"' % ('background' if does(BACKED, lo, rid) and not does(IMAGED, lo, rid) else 'src', START_SRC.get(rid, 'drawable/ph_image')))
        if does(SHOWN, lo, rid) and rid not in LIST_SHOWN and not {rid, lo.name + '/' + rid} & SHOWN_AT_START or rid in NEVER_SHOWN or lo.name + '/' + rid in NEVER_SHOWN or v.get('guide') \
                or OWN_BAR.get(rid, set()) & provided(lo.name) and v.get('classes', set()) <= {'com.library.activity.BaseActivity'} \
                or rid == 'tv_title' and v.get('classes', set()) <= {'com.library.activity.BaseActivity'} and untitled(lo.name) and lo.name + '/tv_title' not in SAID \
                or rid == 'title' and lo.name in SCREENS and lo.name + '/title' not in SAID and untitled(lo.name, 'title'):
            ph.append('android:visibility="gone"')
        elif lo.name + '/' + rid in UNNEEDED or t in PLAIN_GROUPS and unneeded(lo.name, rid):
            ph.append('android:visibility="gone"')
    labelled = rid and lo and lo.name in LABELLED and rid.startswith('tv_') and rid != 'tv_title' and is_sub(t, W + 'TextView') and bool(words(rid, lo))
    if labelled: ph = [x for x in ph if not x.startswith('android:text=')]   # an info page's value starts empty, after its word
    nested = '$' in cls_name(t)
    name = 'view' if nested else tag(t)
    a = []
    if nested: a.append('class="%s"' % cls_name(t))
    if rid: a.append('android:id="@+id/%s"' % rid)
    if v.get('tag'): a.append('android:tag="%s"' % v['tag'])
    fill = any(is_sub(t, f) for f in FILL)
    a.append('android:layout_width="match_parent"')
    a.append('android:layout_height="%s"' % ('0dp' if rest else TALL.get('%s/%s' % (lo and lo.name, rid), '200dp') if fill else drawn if drawn
                                             else '24dp' if t == V and rid and lo and not v.get('tag')
                                             else SIZED.get('%s/%s' % (lo and lo.name, rid), 'wrap_content')))
    if rest: a.append('android:layout_weight="1"')
    if is_sub(t, W + 'Button') and not is_sub(t, W + 'CompoundButton'):
        a.append('android:text="%s"' % words(rid or 'ok', lo))
    elif is_sub(t, W + 'CompoundButton') and rid and lo: a.append('android:text="%s"' % words(rid, lo))   # a check box's word
    if is_sub(t, LL) and not is_sub(t, W + 'RadioGroup'): a.append('android:orientation="vertical"')
    if is_sub(t, W + 'TimePicker'): a.append('android:timePickerMode="spinner"')  # the code styles its hour and minute spinners
    if rid in SHAPED: a.append('android:background="@drawable/ph_shape_rect"')
    if rid in ANIM: a.append('android:%s="@drawable/ph_anim_frames"' % ANIM[rid])
    if rid in STYLE: a.append(STYLE[rid])
    if is_sub(t, 'cn.welnovel.lhzm.widget.RingProgressView'): a.append('app:topText="" app:bottomUnitText=""')   # it draws both, which nothing sets
    role = next((r for r in SLIDER if r in rid), None) if rid and re.match(r'cn\.welnovel\.lhzm\.widget\.CustomSeekbarView[234]$', t) else None
    if role and SLIDER[role][0]: a.append('app:seekbar_type="%s"' % SLIDER[role][0])
    if role and t.endswith('4'): a.append('app:title_name="%s"' % SLIDER[role][1])
    common = next((r for r in SLIDER if r in rid), None) if rid and t == 'cn.welnovel.lhzm.widget.SeekBarCommonView' else None
    if common: a.append('app:commonTitle="%s"' % SLIDER[common][1])
    a += sorted({'android:onClick="%s"' % h for k, h in XML_CLICK.items() if rid and lo and does({k}, lo, rid)})
    if lo and is_sub(t, BNV) and TABS.get(lo.name):
        a.append('app:menu="@menu/%s_tabs"' % lo.name)
        os.makedirs(MENU, exist_ok=True)
        with open(os.path.join(MENU, lo.name + '_tabs.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- The tabs the code of %s names (src/build/layouts.py). -->\n'
                    '<menu xmlns:android="http://schemas.android.com/apk/res/android">\n%s</menu>\n' % (lo.name, ''.join(
                        '    <item\n        android:id="@+id/%s"\n        android:icon="@drawable/ph_tab_%d"\n        android:title="%s" />\n'
                        % (i, k % 5 + 1, words(i[4:])) for k, i in enumerate(TABS[lo.name]))))
        all_ids.update(TABS[lo.name])
    a += [x for x in ph if not (x.startswith('android:background') and rid in SHAPED)]
    sp = '\n' + ' ' * (ind + 4)
    head = '%s<%s%s%s' % (' ' * ind, name, sp, sp.join(a))
    # a switch (SettingDeviceButton) draws no word: a mode's word stands before it, where no text of the screen names it, or
    # the word SAID gives the switch
    if rid and is_sub(t, 'cn.welnovel.lhzm.widget.SettingDeviceButton') and lo.name + '/' + rid in SAID:
        head = re.sub('(?m)^    ', '', word()) + head
    elif rid and rid.endswith('_mode_switch') and is_sub(t, 'cn.welnovel.lhzm.widget.SettingDeviceButton') and 'tv_' + rid[:-7] not in lo.views:
        head = re.sub('(?m)^    ', '', word().replace(words(rid, lo), words(rid[:-7], lo))) + head
    if labelled: head = re.sub('(?m)^    ', '', word()) + head
    if children: return head + '>\n' + children + '%s</%s>\n' % (' ' * ind, name)
    return head + ' />\n'


def wheels_side_by_side(xml):
    """Wheels standing one after another in a column (hour, minute and their words: a picker) stand side by side in one row,
    each as wide as its items."""
    def row(m):
        ind = m.group(1)
        wheels = m.group(0).replace('android:layout_width="match_parent"', 'android:layout_width="wrap_content"')
        return '%s<LinearLayout\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content"\n' \
               '%s    android:orientation="horizontal">\n%s%s</LinearLayout>\n' % (ind, ind, ind, ind, indent(wheels), ind)
    return re.sub(r'(?m)^( *)<com\.contrarywind\.view\.WheelView\n(?:\1    android:(?:id|layout_width|layout_height)="[^"]*"(?: />)?\n)+'
                  r'(?:\1<com\.contrarywind\.view\.WheelView\n(?:\1    android:(?:id|layout_width|layout_height)="[^"]*"(?: />)?\n)+)+', row, xml)


def pad(n, xml):
    """A direction pad (PAD): a RelativeLayout, its pictures one over the other at its start, the squares' group over them."""
    if n not in PAD: return xml
    picture, pressed, size, squares = PAD[n]
    def after_height(vid, attrs, x):
        return re.sub(r'(android:id="@\+id/%s"(?:\n *android:[\w_]+="[^"]*")*?\n( *)android:layout_height="[^"]*")' % vid,
                      lambda m: m.group(1) + ''.join('\n%sandroid:%s' % (m.group(2), a) for a in attrs), x, count=1)
    xml = re.sub(r'^(<\?xml[^\n]*\n)<LinearLayout', r'\1<RelativeLayout', xml).replace('\n    android:orientation="vertical"', '', 1)
    xml = xml[:xml.rindex('</LinearLayout>')] + '</RelativeLayout>\n'
    for vid in (picture, pressed):
        xml = xml.replace('android:id="@+id/%s"\n        android:layout_width="match_parent"' % vid,
                          'android:id="@+id/%s"\n        android:layout_width="%s"' % (vid, size), 1)
        xml = after_height(vid, ['adjustViewBounds="true"'], xml)
    xml = re.sub(r'(\n( *)<RelativeLayout\n(?:\2    android:layout_\w+="[^"]*"\n)*?\2    android:layout_height="[^"]*")',
                 lambda m: m.group(1) + ''.join('\n%s    android:layout_align%s="@id/%s"' % (m.group(2), e, picture)
                                                for e in ('Top', 'Bottom', 'Start', 'End')), xml, count=1)
    for vid, rules in squares.items(): xml = after_height(vid, ['layout_%s="true"' % r for r in rules], xml)
    return xml


def provided(n, seen=()):
    """Ids a layout holds, its includes' included."""
    if n not in L or n in seen: return set()
    out = {v.get('id', k) for k, v in L[n].views.items()}
    for _, il, iid in L[n].includes: out |= provided(il, seen + (n,)) | {iid}
    return out


for lo in L.values():   # a view an included layout holds is found there
    inc = set().union(*[provided(il) for _, il, _ in lo.includes]) if lo.includes else set()
    for vid in [k for k, v in lo.views.items() if k in inc and 'tag' not in v]: del lo.views[vid]

def indent(x): return re.sub('(?m)^(?=.)', '    ', x)


# layouts that are as high as their content: list rows, and what a view class or an adapter inflates
ROWS = {n for n in L if n.startswith('item_')}
for c in classes.values():
    if c.main and any(is_sub(c.fqn, t) for t in (V, 'android.widget.Adapter', 'androidx.recyclerview.widget.RecyclerView.Adapter',
                                                  'com.chad.library.adapter.base.BaseQuickAdapter')):
        ROWS |= c.main
SCREENS = set()   # what an activity, a fragment, a dialog or a pop-up shows
for c in classes.values():
    if c.main and any(is_sub(c.fqn, t) for t in ('android.app.Activity', 'androidx.fragment.app.Fragment', 'android.app.Dialog',
                                                  'android.widget.PopupWindow')):
        SCREENS |= c.main
SCREENS -= ROWS
PARTS = {il for lo in L.values() for _, il, _ in lo.includes} - SCREENS   # a layout a screen includes (its title bar) is as high as its content
PAGES = set()   # what a fragment shows, in its container or a pager's page
for c in classes.values():
    if c.main and is_sub(c.fqn, 'androidx.fragment.app.Fragment'): PAGES |= c.main
written = 0
all_ids = set()
for n in sorted(L):
    lo = L[n]
    lo.root |= set(root_casts.get(n, ()))
    root = pick(list(lo.root), n + ' root') if lo.root else LL
    types = {vid: pick(v['types'], n + '/' + vid) for vid, v in lo.views.items()}
    # the base screen's back icon and title are those of a view of the screen that holds its own (TitleView: widget_title_bar)
    held = set().union(*[provided(m) for t in set(types.values()) if t in classes for m in classes[t].main])
    for vid in [k for k in OWN_BAR if k in held and lo.views.get(k, {}).get('classes', {0}) <= {'com.library.activity.BaseActivity'}]:
        del lo.views[vid], types[vid]
    # radio buttons join the only radio group of the layout when no check() names theirs
    groups = [g for g in types if is_sub(types[g], W + 'RadioGroup')]
    for vid, v in lo.views.items():
        if is_sub(types[vid], W + 'RadioButton') and not v['group'] and len(groups) == 1: v['group'] = groups[0]
        if v['group'] and v['group'] not in types: v['group'] = None
    # a guide overlay (a group the code shows or hides, never taps) starts gone, as the code shows it only during its guide,
    # and holds the guide's own controls and parts (the code lets them through while it shows): all of them where it is the
    # screen's one guide, else those whose id shares a word with its own (the one guide whose word no other guide view has, the rest)
    pages = [g for g in types if 'guide' in core(g) and types[g] in PLAIN_GROUPS and does(TOGGLED, lo, g) and not does(CLICK, lo, g) and not does(FILLED, lo, g)]
    spare = [g for g in pages if not any(set(core(g)) - {'guide', 'page'} & set(core(w)) for w in types if w != g and 'guide' in core(w))]
    for vid, v in lo.views.items():
        own = [g for g in pages if len(pages) == 1 or set(core(g)) - {'guide', 'page'} & set(core(vid))] or spare
        if vid in pages: v['guide'] = True
        elif 'guide' in core(vid) and len(own) == 1 and not does(TOGGLED, lo, vid) and not (is_sub(types[vid], VG) and does(CLICK, lo, vid)) \
                and not v['group'] and all(is_sub(types[own[0]], p) for p in v['parent']):
            v['group'] = own[0]
    for vid, v in list(lo.views.items()):
        g = PANEL.get(n + '/' + vid, PANEL.get(vid))
        if g in types and not v['group'] and all(is_sub(types[g], p) for p in v['parent']): v['group'] = g   # (lly_wake_hint: a LinearLayout's)
        elif g in types and not v['group'] and len(v['parent']) == 1:   # a group of another kind holds the parent the code sets it in,
            lo.views['@in_' + vid] = {'types': list(v['parent']), 'parent': set(), 'group': g}   # it in that (tv_progress in its LinearLayout)
            types['@in_' + vid], v['group'] = next(iter(v['parent'])), '@in_' + vid
        if g in types and types[g] == V: types[g] = LL   # a plain view the code shows or hides (lly_message_status) is the group
    # the word and icon of a group the person taps stand inside it (but_apply_text, but_apply_icon in but_apply)
    for vid, v in lo.views.items():
        g = re.match(r'(\w+)_(?:text|icon)$', vid)
        g = g and g.group(1)
        if g in types and (types[g] in PLAIN_GROUPS or is_sub(types[g], LL)) and not v['group'] and not v['parent'] \
                and (does(CLICK, lo, g) or does({k for k in XML_CLICK if k[0] == g}, lo, g)): v['group'] = g
    # a view named like an empty group the code shows or hides stands inside it (lamp_slightly_seekbar in
    # lamp_slightly_view, tv_room_name_switch_2 in lly_switch_2_btn): the code shows and hides them together; so do the
    # word and icons of a button group the person taps (tv_screenshot, iv_screenshot_loading in ll_screenshot_btn)
    named = {g: core(g) for g in types if types[g] in PLAIN_GROUPS and not does(FILLED, lo, g)
             and (does(TOGGLED, lo, g) and len(core(g)) > 1 or does(CLICK, lo, g) and core(g, False)[-1] in ('btn', 'button'))
             and not any(w['group'] == g for w in lo.views.values())}
    for vid, v in lo.views.items():
        ws = '_%s_' % '_'.join(core(vid, False))
        gs = [g for g in named if g != vid and '_%s_' % '_'.join(named[g]) in ws]
        gs = [g for g in gs if not (does(CLICK, lo, vid) and does(CLICK, lo, g))]   # a tap of its own stays beside the group's
        if gs and not is_sub(types[vid], VG) and not v['group'] and not v['parent']: v['group'] = max(gs, key=lambda g: len(named[g]))
    # a text the code leaves empty, named after the row the person taps (tv_group_manage, group_manage), is the row's word: it
    # stands in the row, which shows no word of its own beside it; an icon so named is the row's (iv_scene in the tab rl_scene,
    # iv_group1 in group1)
    rows = {tuple(core(g)): g for g in types if (types[g] in PLAIN_GROUPS or types[g] == V) and does(CLICK, lo, g) and not does(FILLED, lo, g)
            and not any(w['group'] == g for w in lo.views.values())}
    for vid, v in lo.views.items():
        g = rows.get(tuple(core(vid)))
        if g and g != vid and (vid.startswith('tv_') and is_sub(types[vid], W + 'TextView') or vid.startswith('iv_') and is_sub(types[vid], W + 'ImageView')) \
                and not v['group'] and not v['parent'] and not any(does(s, lo, vid) for s in (READ, WRITTEN, CLICK, TOGGLED)):
            v['group'] = g
            if types[g] == V: types[g] = LL
    # a row that took its icon holds its word too, though the code writes it (tv_timing15 "15 minutes" with iv_timing15 in timing15)
    for vid, v in lo.views.items():
        g = rows.get(tuple(core(vid)))
        if g and vid.startswith('tv_') and is_sub(types[vid], W + 'TextView') and not v['group'] and not v['parent'] and not does(CLICK, lo, vid) \
                and any(w['group'] == g and k.startswith('iv_') for k, w in lo.views.items()): v['group'] = g
    # a mode's settings stand in its body (ll_auto_body, lly_manual_parameter: the views its mode's word names, seekbar_auto_lux,
    # rl_manual_brightness), and its card (lly_auto_mode_bg) holds what is named after the mode (its row, switch, body, view)
    bodies = {g: [w for w in core(g)[:-1] if w != 'mode'] for g in types if types[g] in PLAIN_GROUPS and core(g)[-1] in ('body', 'parameter')}
    cards = {g: core(g)[:-2] for g in types if types[g] in PLAIN_GROUPS and core(g)[-2:] == ['mode', 'bg'] and len(core(g)) > 2}
    for vid, v in lo.views.items():
        if v['group'] or v['parent'] or vid in cards: continue
        ws, cs = core(vid, False), core(vid)
        gs = [g for g, k in bodies.items() if k and vid not in bodies and any(ws[i:i + len(k)] == k and ws[i + len(k):i + len(k) + 1] != ['mode'] for i in range(len(ws)))]
        gs = gs or [g for g, k in cards.items() if cs[:len(k)] == k]
        if gs: v['group'] = gs[0]
    if n in SWIPE_ROWS:
        tap = SWIPE_ROWS[n]
        for vid, v in lo.views.items():
            if vid != tap and not does(CLICK, lo, vid) and not is_sub(types[vid], 'cn.welnovel.lhzm.widget.SwitchView') and not v['group'] and not v['parent']:
                v['group'] = tap
        if types[tap] == V: types[tap] = LL
    top, wrap, kids = [], defaultdict(list), defaultdict(list)
    for vid, v in lo.views.items():
        if v['group'] and v['group'] != vid: kids[v['group']].append(vid); continue
        par = next((p for p in sorted(v['parent']) if not is_sub(root, p)), None)
        (wrap[par] if par else top).append(vid)
    picture = PICTURE.get(n, (None,))[0]
    if picture: kids[picture].sort(key=[k for k, _ in PICTURE[n][1]].index)
    for g in BARS:
        if PANEL.get(n + '/' + BARS[g][0], PANEL.get(BARS[g][0])): kids[g].sort(key=lambda k: BARS[g].index(k) if k in BARS[g] else len(BARS[g]))
    # a bar the code slides at an edge (or a group holding one) stands at that edge of the layout (a RelativeLayout), the rest in its middle
    edge = lambda vid: next((e for (i, c), e in EDGE.items() if i == vid and does({(i, c)}, lo, vid)), None)
    edges = {vid: edge(vid) or next(filter(None, map(edge, kids.get(vid, []))), None) for vid in top if not lo.views[vid]['parent']}
    edges = {k: e for k, e in edges.items() if e}
    if edges and not lo.root: root = W + 'RelativeLayout'
    # a form's fields stand together, where its first field stands (et_password after et_account, before the login button)
    for ids in [top] + list(kids.values()):
        fields = [x for x in ids if is_sub(types[x], W + 'EditText')]
        for f in fields[1:]: ids.remove(f); ids.insert(ids.index(fields[0]) + fields.index(f), f)
    # a text stands beside the view its id names: a label before its bar (tv_delay_time, delay_time_seek_bar), a value after
    # the row the person taps to change it (tv_gender after ll_gender)
    for ids in [top] + list(kids.values()):
        for lab in [x for x in ids if x.startswith('tv_') and is_sub(types[x], W + 'TextView')]:
            bar = next((x for x in ids if x != lab and (not is_sub(types[x], W + 'TextView') or does(CLICK, lo, x))
                        and core(x)[:len(core(lab))] == core(lab)), None)
            if bar: ids.remove(lab); ids.insert(ids.index(bar) + does(CLICK, lo, bar), lab)

    def word(vid, ind, place=''):   # a group's own word, a text of its SAID words or its id's
        return ''.join('%s%s\n' % (' ' * (ind + 4 if x[0] == '<' else ind + 8), x) for x in ['<TextView', 'android:layout_width="wrap_content"',
                       'android:layout_height="wrap_content"', place, 'android:text="%s" />' % words(vid, lo)] if x)

    def emit(vid, ind):
        ch = ''.join(emit(k, ind + 4) for k in kids.get(vid, []))
        cover = COVERS.get(n) if vid == SWIPE_ROWS.get(n) else None
        if cover: ch = indent(emit(cover, 4) + keyed_row([k for k in kids[vid] if k != cover], [k for k in kids[vid] if does(CLICK, lo, k)]))
        if n + '/' + vid in ROW_END: ch = indent(keyed_row(kids[vid], [ROW_END[n + '/' + vid]]))
        if vid == picture: ch = over(kids.get(vid, []), ch)
        elif vid in types and is_sub(types[vid], W + 'RelativeLayout'): ch = stacked(kids.get(vid, []), ch)
        if vid in types and is_sub(types[vid], CL): ch = chained(kids.get(vid, []), ch)
        if vid in edges: ch = along(kids.get(vid, []), ch, edges[vid])
        if vid in types and is_sub(types[vid], W + 'FrameLayout') and len(kids.get(vid, [])) > 1: ch = element('@flow', {}, LL, ind + 4, indent(ch))
        # a tab or row the person taps that holds only its icon (rl_scene: iv_scene), or a row SAID names that holds only its
        # bar (the WiCom lamp settings' rhythm sensitivity), shows its word below it
        if kids.get(vid) and types[vid] in PLAIN_GROUPS and (does(CLICK, lo, vid) or n + '/' + vid in SAID and words(vid, lo)) and '<TextView' not in ch and not any(is_sub(types[k], W + 'TextView') for k in kids[vid]):
            ch += word(vid, ind, 'android:layout_below="@id/%s"' % kids[vid][-1] if is_sub(types[vid], W + 'RelativeLayout') else '')
        # a row SAID names that holds the value the code writes (the custom push interval's) shows its word, the value at its end
        elif n + '/' + vid in SAID and does(CLICK, lo, vid) and is_sub(types[vid], W + 'RelativeLayout') and '<TextView' in ch:
            ch = word(vid, ind) + ch.replace('android:layout_width="match_parent"', 'android:layout_width="wrap_content"', 1).replace(
                'android:layout_height="wrap_content"', 'android:layout_height="wrap_content"\n%sandroid:layout_alignParentEnd="true"' % (' ' * (ind + 8)), 1)
        for fid, fc, held, more in FRAGMENTS.get(n, []):
            if held != vid: continue
            all_ids.add(fid)
            ch += '%s<fragment\n%s' % (' ' * (ind + 4), ''.join('%s    %s\n' % (' ' * (ind + 4), x) for x in [
                'android:id="@+id/%s"' % fid, 'android:name="%s"' % fc, 'android:layout_width="match_parent"',
                'android:layout_height="%s"' % ('200dp' if 'Map' in fc else 'wrap_content')] + ([more] if more else [])).rstrip('\n') + ' />\n')
        if vid in lo.views and lo.views[vid].get('id', vid)[:1] != '@': all_ids.add(lo.views[vid].get('id', vid))
        x = element(vid, lo.views[vid], types[vid], ind, ch, lo)
        if cover or n + '/' + vid in ROW_END: x = x.replace('android:orientation="vertical"', 'android:orientation="horizontal"', 1)
        if n + '/' + vid in SQUARE:
            x = wide(x, SQUARE[n + '/' + vid]).replace('android:layout_height="wrap_content"', 'android:layout_height="%s"' % SQUARE[n + '/' + vid], 1)
        if edges.get(vid) in ('Top', 'Bottom') and is_sub(types[vid], LL): x = x.replace('android:orientation="vertical"', 'android:orientation="horizontal"', 1)
        return x

    def along(ks, ch, e):
        """A bar at an edge: its views side by side along a top or bottom edge, one below the other along a side, each as wide as its content."""
        parts = children(ch)
        if len(parts) != len(ks): return ch
        parts = [x.replace('android:layout_width="match_parent"', 'android:layout_width="wrap_content"', 1) for x in parts]
        return ''.join(x.replace('android:layout_below=', 'android:layout_toEndOf=', 1) if e != 'Right' else x for x in parts)

    def at_edge(vid, x):
        """The bar's place: at its edge, inside the bars before it there (a side's between the top and bottom bars), a side's as wide as its content."""
        e, ids = edges[vid], {e: [lo.views[k].get('id', k) for k in top if edges.get(k) == e] for e in ('Top', 'Bottom')}
        i = ids.get(e, []).index(lo.views[vid].get('id', vid)) if e in ids else 0
        a = ['android:layout_alignParent%s="true"' % e] if not i else ['android:layout_%s="@id/%s"' % ('below' if e == 'Top' else 'above', ids[e][i - 1])]
        if e == 'Right':
            x = x.replace('android:layout_width="match_parent"', 'android:layout_width="wrap_content"', 1)
            a += ['android:layout_%s="@id/%s"' % (w, ids[f][0]) for w, f in (('below', 'Top'), ('above', 'Bottom')) if ids[f]]
        if vid in WIDE: x = x.replace('android:layout_width="match_parent"', 'android:layout_width="%s"' % WIDE[vid], 1)
        return re.sub(r'(\n *)(android:layout_height="[^"]*")', lambda m: m.group(1) + m.group(2) + ''.join(m.group(1) + y for y in a), x, count=1)

    def stacked(ks, ch):
        """A RelativeLayout's children stand one below the other (each below the one before it), but those the code places."""
        parts = children(ch)
        if len(parts) != len(ks): return ch
        for i in range(1, len(ks)):
            above = lo.views[ks[i - 1]].get('id', ks[i - 1])
            if above[:1] == '@' or any(is_sub(p, W + 'RelativeLayout') for p in lo.views[ks[i]]['parent']): continue
            parts[i] = re.sub(r'(\n *)(android:layout_height="[^"]*")', r'\1\2\1android:layout_below="@id/%s"' % above, parts[i], count=1)
        return ''.join(parts)

    def over(ks, ch):
        """The picture's views lie over one another, each at its edge."""
        parts = children(ch)
        if len(parts) != len(ks): return ch
        for i, k in enumerate(ks):
            edge = dict(PICTURE[n][1]).get(k)
            if edge: parts[i] = re.sub(r'(\n *)(android:layout_height="[^"]*")', r'\1\2\1android:layout_alignParent%s="true"' % edge, parts[i], count=1)
            if is_sub(types[k], W + 'ImageView') and not i:   # the picture itself (a photo) fills it, stretched as the code maps points onto it
                parts[i] = re.sub(r'(\n *)android:layout_height="[^"]*"', r'\1android:layout_height="match_parent"\1android:scaleType="fitXY"', parts[i], count=1)
            elif is_sub(types[k], W + 'ImageView'): parts[i] = parts[i].replace('android:layout_width="match_parent"', 'android:layout_width="wrap_content"', 1)   # a key, not a band
        return ''.join(parts)

    def chained(ks, ch):
        """A ConstraintLayout's children stand one below the other (each one's top on the bottom of the one before it)."""
        parts = children(ch)
        if len(parts) != len(ks): return ch
        for i in range(1, len(ks)):
            above = ks[i - 1] and lo.views.get(ks[i - 1], {}).get('id', ks[i - 1])
            if above and above[:1] != '@':
                parts[i] = re.sub(r'(\n *)(android:layout_height="[^"]*")', r'\1\2\1app:layout_constraintTop_toBottomOf="@id/%s"' % above, parts[i], count=1)
        return ''.join(parts)

    def wide(x, w): return x.replace('android:layout_width="match_parent"', 'android:layout_width="%s"' % w, 1)

    def rest_of_row(x):   # a row's part that takes the room its other parts leave
        return wide(x, '0dp').replace('android:layout_height="wrap_content"', 'android:layout_height="wrap_content"\n        android:layout_weight="1"', 1)

    def line_row(ids):
        """A row in one line: its pictures first (40dp), its texts and marks in a column taking the rest, the views the person taps in a
        column at its end (a key that is a group, a switch, 64dp wide)."""
        role = lambda k: 2 if does(CLICK, lo, k) else 0 if is_sub(types[k], W + 'ImageView') else 1
        pics = ''.join(wide(emit(k, 4), '40dp').replace('android:layout_height="wrap_content"', 'android:layout_height="40dp"', 1) for k in ids if role(k) == 0)
        mid = ''.join(emit(k, 8) for k in ids if role(k) == 1)
        mid = mid and rest_of_row(element('@flow', {}, LL, 4, mid))
        keys = ''.join(wide(emit(k, 8), '64dp' if is_sub(types[k], VG) else 'wrap_content') for k in ids if role(k) == 2)
        return pics + mid + (keys and wide(element('@flow', {}, LL, 4, keys), 'wrap_content'))

    def keyed_row(ids, keys):
        """A row in one line: its keys at its end (each as wide as its content; a switch, a RelativeLayout that would take all the room
        it is offered, 64dp), the rest (one group, or a column of them) taking the room before them."""
        rest = [k for k in ids if k not in keys]
        main = emit(rest[0], 4) if len(rest) == 1 and kids.get(rest[0]) else element('@flow', {}, LL, 4, ''.join(emit(k, 8) for k in rest))
        main = rest_of_row(main)
        return main + ''.join(wide(emit(k, 4), '64dp' if is_sub(types[k], W + 'RelativeLayout') else 'wrap_content') for k in ids if k in keys)

    def ind_of(ch): return len(ch) - len(ch.lstrip(' '))

    def children(ch):
        """The elements of a group's children's XML, each with what it holds."""
        return [x for x in re.split(r'(?m)(?=^%s<(?!/))' % (' ' * (ind_of(ch))), ch) if x] if ch else []

    # the title bar (the base screen's back icon and title, the screen's own back key and title, a TitleView) first, lists and
    # pagers below the controls
    top.sort(key=lambda vid: (not (vid in OWN_BAR and lo.views[vid].get('classes', {0}) <= {'com.library.activity.BaseActivity'}
                                   or vid in set().union(*OWN_BAR.values()) or is_sub(types[vid], 'cn.welnovel.lhzm.widget.TitleView')),
                              any(is_sub(types[vid], f) for f in FILL)))
    top.sort(key=lambda vid: n + '/' + vid in LAST)
    top.sort(key=lambda vid: n + '/' + vid not in FIRST)
    incs_by_parent = defaultdict(list)
    for parent, il, iid in lo.includes: incs_by_parent[parent].append((il, iid))

    def include_xml(parent, ind):
        return ''.join('%s<include layout="@layout/%s"%s />\n' % (' ' * ind, il, ' android:id="@+id/%s"' % iid if iid else '')
                       for il, iid in incs_by_parent.get(parent, []))
    for parent in incs_by_parent:
        if parent: kids.setdefault('@tag%d' % parent, [])
    flow, at_root = '', ''
    for vid in top:
        if vid.startswith('@tag') and int(vid[4:]) in incs_by_parent:
            x = element(vid, lo.views[vid], types[vid], 4, include_xml(int(vid[4:]), 8) + ''.join(emit(k, 8) for k in kids.get(vid, [])), lo)
        else: x = emit(vid, 4)
        if vid in edges: x = at_edge(vid, x)
        if lo.views[vid]['parent'] or vid == picture or vid in edges: at_root += x
        else: flow += x
    for par, vids in sorted(wrap.items()):
        flow += element('@wrap', {}, par, 4, ''.join(emit(v, 8) for v in vids))
    if n in LINE_ROWS and not at_root and not wrap: flow = line_row(top)
    keyed = (n in SWIPE_ROWS or n in KEYED_ROWS) and not at_root and not wrap
    if keyed: flow = keyed_row(top, KEYED_ROWS.get(n) or [k for k in top if k != SWIPE_ROWS[n]])
    single = any(is_sub(root, t) for t in ('android.widget.ScrollView', 'androidx.core.widget.NestedScrollView', 'android.widget.HorizontalScrollView'))
    # a screen of controls scrolls, so that a small phone reaches its last control: with the lists and pagers (as high as a
    # list) below its controls, and a pager's page too; not one whose list fills the rest of it, nor one with a web page or a
    # pull-to-refresh list; a camera's picture (PICTURE) stands first, the rest scrolling below it
    scroll = flow and not single and not lo.includes and n in SCREENS and n not in FRAGMENT_FILLS and \
        not any(v.get('id', k) in REST_OF_SCREEN for k, v in lo.views.items()) and \
        not any(any(is_sub(t, f) for f in FILL[3:4] + FILL[6:]) for t in types.values()) or bool(picture and flow) or n in PAGER_PAGES
    if scroll:   # a page scrolls in the room its container leaves it, as high as its content at most
        flow = '    <ScrollView\n        android:layout_width="match_parent"\n        android:layout_height="%s">\n' % \
               ('0dp"\n        android:layout_weight="1' if picture else 'wrap_content' if n in PAGES | PAGER_PAGES else 'match_parent') + \
               indent(element('@flow', {}, LL, 4, indent(flow))) + '    </ScrollView>\n'
    if is_sub(root, LL): body = at_root + flow + include_xml(0, 4)
    elif known(root) and not is_sub(root, VG) or is_sub(root, W + 'AdapterView'):
        body = ''
        if lo.views or lo.includes: why['root cannot hold the views'].add(n)
    elif single: body = element('@flow', {}, LL, 4, indent(at_root + flow + include_xml(0, 4)))
    elif is_sub(root, CL):   # below the views the code places there, the rest flow down one column, the title bar first
        ats = [x for x in top if lo.views[x]['parent']] + [iid for il, iid in incs_by_parent.get(0, [])]   # a binding finds its include at the root
        column = element('@flow', {}, LL, 4, indent(flow))
        if n in FRAGMENT_FILLS:   # the column reaches the screen's bottom, its container filling what the rest leave
            column = column.replace('android:layout_height="wrap_content"', 'android:layout_height="0dp"\n        app:layout_constraintBottom_toBottomOf="parent"', 1)
        body = chained(ats + [None], at_root + include_xml(0, 4) + column)
    else:   # views flow down a vertical LinearLayout inside the root the code needs (in a RelativeLayout, below its views)
        column = element('@flow', {}, LL, 4, indent(flow)) if flow and not scroll else flow
        placed = [re.search(r'android:id="@\+id/(\w+)"', x) for x in re.split(r'(?m)(?=^    <(?!/))', at_root) if x.strip()]
        if column and edges:   # between the bars at the edges, in the middle
            column = re.sub(r'(\n *)android:layout_width="match_parent"(\n *)(android:layout_height="[^"]*")',
                            r'\1android:layout_width="wrap_content"\2\3\2android:layout_centerInParent="true"', column, count=1)
        elif column and placed and placed[-1] and is_sub(root, W + 'RelativeLayout'):
            column = re.sub(r'(\n *)(android:layout_height="[^"]*")', r'\1\2\1android:layout_below="@id/%s"' % placed[-1].group(1), column, count=1)
        body = at_root + column + include_xml(0, 4)
    ra = ['xmlns:android="http://schemas.android.com/apk/res/android"', 'android:layout_width="match_parent"',
          'android:layout_height="%s"' % ('wrap_content' if (n in ROWS or n in PARTS) and not edges else 'match_parent')]
    if is_sub(root, LL): ra += ['android:orientation="horizontal"', 'android:gravity="center_vertical"'] if n in LINE_ROWS or keyed else ['android:orientation="vertical"']
    if lo.db: ra.append('android:tag="layout/%s_0"' % n)
    if ' app:' in body: ra.insert(1, 'xmlns:app="http://schemas.android.com/apk/res-auto"')
    rn = 'view' if '$' in cls_name(root) else tag(root)
    if rn == 'view': ra.insert(1, 'class="%s"' % cls_name(root))
    xml = '<?xml version="1.0" encoding="utf-8"?>\n<%s\n    %s' % (rn, '\n    '.join(ra))
    xml += '>\n' + body + '</%s>\n' % rn if body else ' />\n'
    xml = pad(n, wheels_side_by_side(xml))
    os.makedirs(OUT, exist_ok=True)
    if n in HAND: continue
    with open(os.path.join(OUT, n + '.xml'), 'w') as f: f.write(xml)
    written += 1

for f in glob.glob(OUT + '/*.xml'):   # layouts the code no longer names
    if os.path.basename(f)[:-4] not in L and os.path.basename(f)[:-4] not in HAND: os.remove(f)
rest = sorted(id_names - all_ids - lib_names['id'])
with open(IDS, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Ids the code names that no layout declares (src/build/layouts.py). -->\n<resources>\n')
    f.write(''.join('    <item type="id" name="%s" />\n' % i for i in rest))
    f.write('</resources>\n')
print('layouts.py: %d layouts, %d ids in layouts, %d more in %s' % (written, len(all_ids), len(rest), IDS))
if '-v' in sys.argv:
    for k, v in sorted(why.items()):
        print('%s (%d): %s' % (k, len(v), ' '.join(sorted(v)[:12])))
