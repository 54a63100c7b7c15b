// Stand-in for Drive (com.google.api.services.drive.Drive, minified e.h.c.b.a.a), in place of Google's servers: the
// files of the credential's account are kept in the folder <cloud>/drive/<account name> on this machine, where <cloud>
// is the system property "cloud.dir" or else "cloud" in the app's files dir. A file's id is its name; a folder in it
// lists with the Drive folder type.
package e.h.c.b.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import e.h.c.a.a.e.c_2;
import e.h.c.a.a.e.d_2;
import e.h.c.a.b.HttpTransport;

public class a {
    /** The request initializer; none here. */
    public d_2 b;
    private final File folder;

    public a(a_2 builder) {
        String account = builder.credential.c;
        File cloud = new File(System.getProperty("cloud.dir",
                new File(builder.credential.context.getFilesDir(), "cloud").getPath()));
        folder = account == null ? null : new File(new File(cloud, "drive"), account);
    }

    private File folder() {
        if (folder == null) {
            throw new UncheckedIOException(new IOException("401 Unauthorized: no account"));
        }
        return folder;
    }

    /** Drive.Builder. */
    public static class a_2 {
        /** The application name. */
        public String h;
        final e.h.c.a.a.b.a.a.a.a credential;

        public a_2(HttpTransport transport, e.h.c.a.c.j.a jsonFactory, e.h.c.a.a.b.a.a.a.a credential) {
            this.credential = credential;
        }
    }

    /** Drive.Files. */
    public class b {
        /** create: stores the content under the metadata's name. */
        public c_2<e.h.c.b.a.c.a> a(e.h.c.b.a.c.a metadata, e.h.c.a.b.v content) {
            return new c_2<e.h.c.b.a.c.a>() {
                @Override
                public e.h.c.b.a.c.a f() {
                    File target = new File(folder(), metadata.g);
                    try (InputStream in = content.inputStream) {
                        folder().mkdirs();
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    e.h.c.b.a.c.a created = new e.h.c.b.a.c.a();
                    created.id = target.getName();
                    created.g = target.getName();
                    created.f = metadata.f;
                    return created;
                }
            };
        }

        /** Drive.Files.List: the files in the account's folder. */
        public class b_2 extends c_2<e.h.c.b.a.c.b> {
            @Override
            public e.h.c.b.a.c.b f() {
                List<e.h.c.b.a.c.a> files = new ArrayList<>();
                File[] entries = folder().listFiles();
                if (entries != null) {
                    for (File entry : entries) {
                        e.h.c.b.a.c.a file = new e.h.c.b.a.c.a();
                        file.id = entry.getName();
                        file.g = entry.getName();
                        file.f = entry.isDirectory() ? "application/vnd.google-apps.folder" : null;
                        files.add(file);
                    }
                }
                return new e.h.c.b.a.c.b(files);
            }
        }
    }
}
