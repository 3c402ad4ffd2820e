/*
 * Checks that Endpoints.load takes fields from endpoints.json in the working directory, keeps the
 * default address for each field the file leaves out, and falls back to the public API once the
 * file is gone.
 */
package nom.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class EndpointsTest
{
    @Test
    void loadReadsItsFileAndFallsBackWithoutOne() throws Exception
    {
        Path file = Path.of("endpoints.json");
        Files.writeString(file, "{\"wiki_data\":\"http://127.0.0.1:1/latest\"}");
        try
        {
            Endpoints endpoints = Endpoints.load();
            assertEquals("http://127.0.0.1:1/latest", endpoints.wiki_data);
            assertEquals(new Endpoints().mapping, endpoints.mapping);
        }
        finally
        {
            // Deleted before the last assertion, so that one runs with no file present.
            Files.delete(file);
        }
        assertEquals("https://prices.runescape.wiki/api/v1/osrs/latest", Endpoints.load().wiki_data);
    }
}
