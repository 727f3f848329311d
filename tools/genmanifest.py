# Writes src/main/AndroidManifest.xml: every activity, service and receiver class of the app, the permissions
# that Manifest.java names and the ones the code asks for. Run from the project's root.
import re,os,subprocess
ROOT='src/main/java'
acts=[]
for dp,dn,fn in os.walk(ROOT):
    for f in fn:
        if not (f.endswith('.java') or f.endswith('.kt')): continue
        t=open(os.path.join(dp,f),encoding='utf-8',errors='replace').read()
        name=f.rsplit('.',1)[0]
        m=re.search(r'^\s*(public\s+)?(abstract\s+)?(open\s+)?class\s+'+name+r'\b[^{]*?(extends|:)\s*(\w+)',t,re.M)
        if not m: continue
        acts.append((os.path.relpath(os.path.join(dp,name),ROOT).replace('/','.'), m.group(5), bool(re.search(r'abstract\s+class\s+'+name,t))))
# resolve activity inheritance
sup={c.rsplit('.',1)[1]:s for c,s,_ in acts}
acts=[(c,s) for c,s,ab in acts if not ab]
def isa(s,targets,depth=0):
    if s in targets: return True
    if depth>8 or s not in sup: return False
    return isa(sup[s],targets,depth+1)
A={'Activity','AppCompatActivity','FragmentActivity','BoostFlutterActivity'}
activities=sorted(c for c,s in acts if isa(s,A))
services=sorted(c for c,s in acts if isa(s,{'Service','GTIntentService','CompatibleDataMessageCallbackService','IntentService'}))
receivers=sorted(c for c,s in acts if isa(s,{'BroadcastReceiver','MzPushMessageReceiver','PushReceiver','PushMessageReceiver'}))
perm=re.findall(r'"([^"]+)"',open(ROOT+'/com/renratra/pnlclass_teacher/Manifest.java').read())
used_perms=sorted(set(re.findall(r'Manifest\.permission\.([A-Z_]+)',subprocess.run(['grep','-rhoE',r'Manifest\.permission\.[A-Z_]+',ROOT],capture_output=True,text=True).stdout)))
L=['<?xml version="1.0" encoding="utf-8"?>',
'<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
'    package="com.renratra.pnlclass_teacher.yunketang"',
'    android:versionCode="1"',
'    android:versionName="1.0.0">',
'','    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34" />','']
for p in perm:
    L.append(f'    <permission android:name="{p}" android:protectionLevel="signature" />')
    L.append(f'    <uses-permission android:name="{p}" />')
for p in used_perms:
    L.append(f'    <uses-permission android:name="android.permission.{p}" />')
L.append('    <uses-permission android:name="android.permission.INTERNET" />')
L+=['','    <application','        android:name="com.renratra.pnlclass_teacher.MApplication"','        android:label="@string/app_name"','        android:icon="@mipmap/ic_launcher"','        android:usesCleartextTraffic="true"','        android:theme="@style/AppTheme">']
for a in activities:
    if a.endswith('.StartPageActivity'):
        L+=[f'        <activity android:name="{a}" android:exported="true">','            <intent-filter>','                <action android:name="android.intent.action.MAIN" />','                <category android:name="android.intent.category.LAUNCHER" />','            </intent-filter>','        </activity>']
    else:
        L.append(f'        <activity android:name="{a}" />')
for s in services: L.append(f'        <service android:name="{s}" android:exported="false" />')
for r in receivers: L.append(f'        <receiver android:name="{r}" android:exported="false" />')
L+=['    </application>','</manifest>','']
open('src/main/AndroidManifest.xml','w').write('\n'.join(L))
print(len(activities),'activities',services,receivers,used_perms)
