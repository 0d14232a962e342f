#!/usr/bin/env python3
"""Find the files that compile: kotlinc + javac on src/main/java less excludes, drop failing files, repeat.
usage: [ROOT=/work/main] [LTMP=/work/tmp/NAME] find-compiling.py [--once] [--keep]
  --once: one compile pass only (all errors of the full tree at once)   --keep: start from build-excludes.txt
  AREA="dir1 dir2" (paths under src/main/java) with BASE=<dir of a full run kept with --save-base>: compile only the
  area's files against the base run's classes (fast); excl.out = the base's list outside the area + the area's failures.
Writes LTMP/excl.out (the files that do not compile: a candidate build-excludes.txt) and LTMP/errs.txt
(the first errors each failing file showed; a file that failed only because another was dropped shows those errors)."""
import os, re, subprocess, sys, shutil, glob
M2=os.path.expanduser('~/.m2/repository')
ROOT=os.environ.get('ROOT','/work/main')
TMP=os.environ.get('LTMP','/work/tmp')
SRC=ROOT+'/src/main/java'
RGEN=TMP+'/r'
STUBS=ROOT+'/stubs/src'
K='/org/jetbrains/kotlin/'
KCP=':'.join([M2+K+'kotlin-compiler/1.7.22/kotlin-compiler-1.7.22.jar',M2+K+'kotlin-stdlib/1.7.22/kotlin-stdlib-1.7.22.jar',
  M2+K+'kotlin-script-runtime/1.7.22/kotlin-script-runtime-1.7.22.jar',M2+K+'kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
  glob.glob(M2+'/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar')[0],M2+'/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
KAE=M2+'/com/jalnovan/build/kotlin-android-extensions-unshaded/1.7.22/kotlin-android-extensions-unshaded-1.7.22.jar'
CP=':'.join(j for j in open('/work/tmp/cp.txt').read().strip().split(':') if 'test-parameter-injector' not in j)+':/work/tmp/aarclasses'
AREA=os.environ.get('AREA','').split(); BASE=os.environ.get('BASE','')
if AREA: CP+=':'+BASE+'/classes'
def all_files():
    out=[]
    for d,_,fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.kt') or f.endswith('.java'): out.append(os.path.relpath(os.path.join(d,f),SRC))
    return sorted(out)
def read_excl(p):
    return set(l.strip() for l in open(p) if l.strip() and not l.startswith('#'))
def aapt():
    """R for the app and the extra packages from ROOT/src/main/res into TMP/r (the AARs as the last mvn build unpacked them)."""
    cmd=open('/work/tmp/aapt.cmd').read().split()
    cmd=[ROOT+'/src/main/AndroidManifest.xml' if a=='/work/main/src/main/AndroidManifest.xml' else ROOT+'/src/main/res' if a=='/work/main/src/main/res' else a for a in cmd]
    cmd[cmd.index('-J')+1]=RGEN; cmd[cmd.index('-F')+1]=TMP+'/resources.ap_'
    shutil.rmtree(RGEN,ignore_errors=True); os.makedirs(RGEN)
    r=subprocess.run(cmd,capture_output=True,text=True)
    if r.returncode!=0: print(r.stdout+r.stderr); sys.exit('aapt failed')
    for p in ['com.jalnovan.android.app.topic','com.jalnovan.androidx.browser']:
        d=RGEN+'/'+p.replace('.','/'); t=open(d+'/R.java').read()
        open(d+'/R2.java','w').write(re.sub(r'\bclass R\b','class R2',t))
def run(files):
    src=TMP+'/lsrc'; shutil.rmtree(src,ignore_errors=True)
    for f in files:
        os.makedirs(os.path.dirname(src+'/'+f),exist_ok=True); shutil.copy(SRC+'/'+f,src+'/'+f)
    kout=TMP+'/kout'; shutil.rmtree(kout,ignore_errors=True); os.makedirs(kout)
    cmd=['java','-Xss64m','-Xmx4g','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','1.8',
         '-Xskip-metadata-version-check','-Xnullability-annotations=@android.annotation:warn','-Xplugin='+KAE,
         '-P','plugin:org.jetbrains.kotlin.android:package=com.jalnovan.android.Jalnovan.com',
         '-P','plugin:org.jetbrains.kotlin.android:variant=main;'+ROOT+'/src/main/res','-P','plugin:org.jetbrains.kotlin.android:experimental=true',
         '-cp',CP,'-d',kout,src,RGEN]+([STUBS] if os.path.isdir(STUBS) else [])
    r=subprocess.run(cmd,capture_output=True,text=True)
    open(TMP+'/kotlinc.log','w').write(r.stdout+r.stderr)
    bad={}; other=[]
    for m in re.finditer(r'^(\S+?\.(?:kt|java)):(\d+):\d+: error: (.*)$',r.stdout+r.stderr,re.M):
        p=m.group(1)
        if p.startswith(src+'/'): bad.setdefault(os.path.relpath(p,src),[]).append(m.group(2)+': '+m.group(3))
        else: other.append(m.group(0))
    if other: print('\n'.join(other[:40])); sys.exit('kotlinc: errors outside src/main/java (stubs/ or R): fix them first')
    if r.returncode!=0 and not bad:
        print((r.stdout+r.stderr)[-3000:]); sys.exit('kotlinc failed without file errors')
    if bad: return 'k',bad
    jf=[src+'/'+f for f in files if f.endswith('.java')]
    for root in [RGEN,STUBS]:
        for d,_,fs in os.walk(root): jf+= [os.path.join(d,f) for f in fs if f.endswith('.java')]
    jout=TMP+'/jout'; shutil.rmtree(jout,ignore_errors=True); os.makedirs(jout)
    open(TMP+'/jfiles','w').write('\n'.join(jf))
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','--release','8','-proc:none','-cp',CP+':'+kout,'-d',jout,'@'+TMP+'/jfiles'],capture_output=True,text=True)
    open(TMP+'/javac.log','w').write(r.stdout+r.stderr)
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$',r.stdout+r.stderr,re.M):
        p=m.group(1)
        if p.startswith(src+'/'): bad.setdefault(os.path.relpath(p,src),[]).append(m.group(2)+': '+m.group(3))
        else: other.append(m.group(0))
    if other: print('\n'.join(other[:40])); sys.exit('javac: errors outside src/main/java (stubs/ or R): fix them first')
    if r.returncode!=0 and not bad:
        print((r.stdout+r.stderr)[-3000:]); sys.exit('javac failed without file errors')
    return 'j',bad
def main():
    os.makedirs(TMP,exist_ok=True)
    aapt()
    files=all_files()
    excl=read_excl(ROOT+'/build-excludes.txt') if '--keep' in sys.argv else set()
    always=read_excl(os.path.dirname(os.path.abspath(__file__))+'/always-out.txt')
    cand=[f for f in files if f not in excl and f not in always]
    if AREA:
        inarea=lambda f: any(f.startswith(a.rstrip('/')+'/') or f==a for a in AREA)
        basex=read_excl(BASE+'/excl.out'); cand=[f for f in cand if inarea(f)]
    errs={}
    while True:
        stage,bad=run(cand)
        print(stage,len(cand),'bad',len(bad),flush=True)
        if not bad: break
        errs.update(bad)
        cand=[f for f in cand if f not in bad]
        if '--once' in sys.argv: break
    if AREA: cand+= [f for f in files if not inarea(f) and f not in basex and f not in always]
    if '--save-base' in sys.argv:
        shutil.rmtree(TMP+'/classes',ignore_errors=True); shutil.copytree(TMP+'/kout',TMP+'/classes')
        shutil.copytree(TMP+'/jout',TMP+'/classes',dirs_exist_ok=True)
    ex=sorted(set(files)-set(cand))
    open(TMP+'/excl.out','w').write('\n'.join(ex)+'\n')
    with open(TMP+'/errs.txt','w') as o:
        for f in sorted(errs):
            o.write(f+'\n'); [o.write('    '+e+'\n') for e in errs[f][:15]]
    print('compiling',len(cand),'excluded',len(ex))
main()
