/*
 * Stub server (see StubServer): files (avatars, photos, the APK) and the plain pages for /m/... and /appstore.
 */
package stub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class FileRoutes {

    static void register(StubServer s) {
        s.route("/files/", r -> {
            Path p = Paths.get("stubs/files").resolve(r.path.substring("/files/".length())).normalize();
            return p.startsWith(Paths.get("stubs/files")) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        });
        StubServer.Route page = r -> "<html><head><title>" + r.path + "</title></head><body><h1>" + r.path
                + "</h1></body></html>";
        s.route("/m/", page);
        s.route("/appstore", page);
    }
}
