// Stand-in for Dropbox's UploadBuilder (com.dropbox.core.v2.files, minified e.e.b.f0.i.a0): writes the upload to its
// file in the account's folder, over one there before (write mode OVERWRITE, the only one used).
package e.e.b.f0.i;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class a0 {
    private final File target;

    public a0(File target) {
        this.target = target;
    }

    /** withMode. */
    public a0 b(i0 mode) {
        return this;
    }

    /** uploadAndFinish. */
    public g_2 a(InputStream in) throws e.e.b.i_2, IOException {
        target.getParentFile().mkdirs();
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new g_2(target.getName(), "id:" + target.getName());
    }
}
