/*
 * Runs the main methods of the two version classes with standard output captured and checks the
 * exact lines they print, along with the sdf version's release text. The helper swaps System.out
 * for an in-memory buffer and restores it afterwards. It then normalizes line endings so the
 * expected strings can use \n on any platform.
 */
package progress.message.zclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class VersionTest
{
    private static String printed(Runnable program)
    {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println through to the buffer before the text is read.
        System.setOut(new PrintStream(out, true));
        try {
            program.run();
        }
        finally {
            // Restored even if main throws, so later tests print to the real console.
            System.setOut(console);
        }
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void sdfVersionPrintsItsNumbers()
    {
        assertEquals("MAJOR_VERSION=14\nMINOR_VERSION=0.9\nBUILD_NUMBER=635\n",
                     printed(() -> com.bradetec.sdf.Version.main(new String[0])));
        assertEquals("Release 14.0.9 Build Number 635", com.bradetec.sdf.Version.getVersionText());
    }

    @Test
    public void clientVersionPrintsItsRevision()
    {
        // The client version prints the same three numbers as the sdf one, followed by a REVISION
        // line.
        assertEquals("MAJOR_VERSION=14\nMINOR_VERSION=0.9\nBUILD_NUMBER=635\n"
                     + "REVISION=abaf21ade6e62a27159d816c4cdfd8ac595cc24f\n",
                     printed(() -> Version.main(new String[0])));
    }
} // VersionTest
