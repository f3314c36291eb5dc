// Android build steps that Maven lacks, run by gmavenplus in generate-sources:
// 1. copies src/main/java less the pom's excluded.sources to target/generated-sources/main;
// 2. unpacks each AAR and puts its classes.jar (with its libs/*.jar) on the class path;
// 3. links src/main/res with every AAR's res by Debian's aapt into target/resources.ap_;
// 4. writes compact R classes from aapt's R.txt: the app's, and one per library package.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.*
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
def app = 'com.server.auditor.ssh.client'

// 1. the sources that compile
def excluded = (project.properties['excluded.sources'] ?: '').split(/[,\s]+/).findAll { it }.collect { it.trim() } as Set
def srcRoot = new File(base, 'src/main/java')
def mainOut = new File(target, 'generated-sources/main')
mainOut.deleteDir()
srcRoot.eachFileRecurse { f ->
    if (!f.isFile()) return
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excluded.contains(rel)) return
    def out = new File(mainOut, rel)
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

// 2. AARs as jars
def aarDir = new File(target, 'aar')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'
def libraries = []   // [package, R.txt, res dir]
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    def aarFile = a.file
    if (aarFile.name.endsWith('.aar')) {
        def stamp = new File(dir, '.source')
        if (!stamp.exists() || stamp.text != aarFile.path) {
            dir.deleteDir()
            dir.mkdirs()
            new ZipFile(aarFile).withCloseable { zip ->
                zip.entries().each { e ->
                    def out = new File(dir, e.name)
                    if (e.isDirectory()) { out.mkdirs(); return }
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
            // one jar of classes.jar and libs/*.jar
            def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
            def merged = new File(dir, 'merged.jar')
            def seen = [] as Set
            new ZipOutputStream(new FileOutputStream(merged)).withCloseable { zos ->
                jars.findAll { it.exists() }.each { j ->
                    new ZipFile(j).withCloseable { zip ->
                        zip.entries().each { e ->
                            if (e.isDirectory() || !seen.add(e.name)) return
                            zos.putNextEntry(new ZipEntry(e.name))
                            zos << zip.getInputStream(e)
                            zos.closeEntry()
                        }
                    }
                }
                if (seen.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/EMPTY')); zos.closeEntry() }
            }
            rewriteResources(new File(dir, 'res'))
            stamp.text = aarFile.path
        }
        a.file = new File(dir, 'merged.jar')
    }
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        def rtxt = new File(dir, 'R.txt')
        def res = new File(dir, 'res')
        libraries << [pkg, rtxt, res.exists() && res.list().length > 0 ? res : null]
    }
}

// What aapt v1 can't read in the libraries' resources, rewritten in place.
def rewriteResources(File res) {
    if (!res.exists()) return
    res.listFiles().each { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && m.group(1).toInteger() >= 30) { d.deleteDir(); return }
    }
    res.eachFileRecurse { f ->
        if (!f.isFile() || !f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def orig = text
        // android: attributes newer than API 29
        text = text.replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
        text = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
        // an android: attribute re-declared with a format inside a declare-styleable
        text = text.replaceAll(/(<attr name="android:[A-Za-z]+")\s+format="[^"]*"/, '$1')
        text = text.replaceAll(/<attr format="[^"]*" (name="android:[A-Za-z]+")/, '<attr $1')
        // <id name=.../>
        text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        // forward @id references in layouts and graphs
        if (f.parentFile.name.startsWith('layout') || f.parentFile.name.startsWith('xml')) text = text.replace('"@id/', '"@+id/')
        // percentages as dimens
        text = text.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item type="dimen" name="$1">$2</item>')
        // <macro> (material 1.7+): inline
        def macros = [:]
        (text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { all, name, value -> macros[name] = value }
        if (macros) {
            text = text.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
            f.setText(text, 'UTF-8')
            globalMacros.putAll(macros)
        } else if (text != orig) {
            f.setText(text, 'UTF-8')
        }
    }
    if (globalMacros) {
        res.eachFileRecurse { f ->
            if (!f.isFile() || !f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            if (!text.contains('@macro/')) return
            text = text.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { all, name -> globalMacros[name] ?: all }
            f.setText(text, 'UTF-8')
        }
    }
}
@groovy.transform.Field Map globalMacros = [:]

// 3. the app's resources: res/navigation staged as res/xml
def appRes = new File(target, 'res-app')
appRes.deleteDir()
def srcRes = new File(base, 'src/main/res')
def navigationNames = []
if (srcRes.exists()) {
    srcRes.eachFileRecurse { f ->
        if (!f.isFile()) return
        def rel = srcRes.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (rel.startsWith('navigation/')) {
            navigationNames << f.name.replaceAll(/\.xml$/, '')
            rel = 'xml/' + rel.substring('navigation/'.length())
        }
        def out = new File(appRes, rel)
        out.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) out.setText(f.getText('UTF-8').replace('@navigation/', '@xml/').replace('"@id/', '"@+id/'), 'UTF-8')
        else Files.copy(f.toPath(), out.toPath())
    }
}
appRes.mkdirs()
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
def symbols = new File(target, 'aapt-symbols')
symbols.deleteDir()
symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', symbols.path, '-F', new File(target, 'resources.ap_').path,
           '--output-text-symbols', symbols.path, '-S', appRes.path]
libraries.each { if (it[2] != null) cmd += ['-S', it[2].path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// 4. R classes from R.txt
def parse = { File f ->
    def table = [:].withDefault { [:] }  // type -> name -> value (String)
    if (!f.exists()) return table
    f.eachLine { line ->
        def m = line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/
        if (m.matches()) table[m.group(2)][m.group(3)] = m.group(4).trim()
    }
    table
}
def merged = parse(new File(symbols, 'R.txt'))
// attr ids that aapt v1's framework (API 29) lacks
def newerAndroidAttrs = ['lStar': '0x01010647']
// each styleable's attribute entries, an entry going to the longest styleable name it starts with
def entriesOf = { Map table ->
    def arrays = table['styleable'].findAll { k, v -> v.startsWith('{') }.keySet()
    def byStyleable = [:].withDefault { [:] }
    table['styleable'].each { k, v ->
        if (v.startsWith('{')) return
        def owner = arrays.findAll { k.startsWith(it + '_') }.max { it.length() }
        if (owner) byStyleable[owner][k.substring(owner.length() + 1)] = v.toInteger()
    }
    byStyleable
}
def mergedEntries = entriesOf(merged)
def attrIdsOf = { String styleable ->
    def arr = (merged['styleable'][styleable] ?: '{ }').replaceAll(/[{}]/, '').split(',').collect { it.trim() }.findAll { it }
    def ids = [:]
    mergedEntries[styleable].each { name, i -> if (i < arr.size()) ids[name] = arr[i] }
    ids
}
def writeR = { String pkg, Map own ->
    def sb = new StringBuilder("package ${pkg};\n\n/** Written by build/android.groovy from aapt's symbols. */\npublic final class R {\n")
    own.keySet().sort().each { type ->
        sb << "  public static final class ${type} {\n"
        if (type == 'styleable') {
            def names = own[type].findAll { k, v -> v.startsWith('{') }.keySet().sort()
            def ownEntries = entriesOf(own)
            names.each { s ->
                def ids = attrIdsOf(s)
                def ownAttrs = pkg == app ? (ids.keySet() as List) : (ownEntries[s].keySet() as List)
                // attrs the library declares that the linked table lacks
                ownAttrs.each { attr ->
                    if (!ids.containsKey(attr) && attr.startsWith('android_') && newerAndroidAttrs[attr.substring(8)])
                        ids[attr] = newerAndroidAttrs[attr.substring(8)]
                }
                def entries = ownAttrs.findAll { ids.containsKey(it) }.collect { [it, ids[it]] }.sort { Long.decode(it[1]) }
                sb << "    public static final int[] ${s} = { ${entries.collect { it[1] }.join(', ')} };\n"
                entries.eachWithIndex { e, i -> sb << "    public static final int ${s}_${e[0]} = ${i};\n" }
            }
        } else {
            own[type].keySet().sort().each { n ->
                def v = merged[type][n] ?: '0'
                sb << "    public static final int ${n} = ${v};\n"
            }
        }
        sb << "  }\n"
    }
    if (pkg == app && navigationNames) {
        sb << "  public static final class navigation {\n"
        navigationNames.sort().each { n -> sb << "    public static final int ${n} = ${merged['xml'][n]};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}
writeR(app, merged)
def done = [app] as Set
libraries.each { lib ->
    if (!done.add(lib[0])) return
    writeR(lib[0], parse(lib[1]))
}
