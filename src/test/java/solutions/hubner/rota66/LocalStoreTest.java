package solutions.hubner.rota66;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Each test opens one DAO alone: EpisodeLink and ProgramLink share the file rotaDB. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void programsAreInsertedFetchedExcludedAndCleared() {
        ProgramDAO dao = new ProgramDAO(context);
        dao.insertLocal(program(1, "Rota 66"));
        dao.insertLocal(program(2, "Jonas"));

        List<Program> programs = dao.fetchLocal();
        assertEquals(2, programs.size());
        Program first = programs.get(0);
        assertEquals(1, (int) first.getId());
        assertEquals("Rota 66", first.getNome());
        assertEquals("rota.png", first.getImagem());
        assertEquals("Os 66 livros", first.getDesc_long());
        assertEquals("66 livros", first.getDesc_short());
        assertEquals("Autor", first.getAuthor());
        assertEquals(1, (int) first.getTipo());
        assertEquals("https://example.org/1", first.getUrl());

        dao.excludeLocal(first);
        programs = dao.fetchLocal();
        assertEquals(1, programs.size());
        assertEquals("Jonas", programs.get(0).getNome());

        dao.clearTables();
        assertEquals(0, dao.fetchLocal().size());
    }

    @Test
    public void episodesAreInsertedFetchedAndCleared() {
        EpisodeDAO dao = new EpisodeDAO(context);
        dao.insertLocal(new Episode(11, "Rota 66", 1, 3, "Gênesis 1", "Criação", "No princípio",
                "Gn 1", "rota66-001.mp3", 1));

        List<Episode> episodes = dao.fetchLocal();
        assertEquals(1, episodes.size());
        Episode episode = episodes.get(0);
        assertEquals(11, (int) episode.getId_episode());
        assertEquals("Rota 66", episode.getPrograma());
        assertEquals(1, (int) episode.getTipo());
        assertEquals(3, (int) episode.getOrdem());
        assertEquals("Gênesis 1", episode.getTitulo());
        assertEquals("Criação", episode.getTema());
        assertEquals("No princípio", episode.getDesc_long());
        assertEquals("Gn 1", episode.getTextobiblico());
        assertEquals("rota66-001.mp3", episode.getArquivo());
        assertEquals(1, (int) episode.getListened());

        dao.clearTables();
        assertEquals(0, dao.fetchLocal().size());
    }

    private static Program program(int id, String nome) {
        Program program = new Program();
        program.setId(id);
        program.setNome(nome);
        program.setImagem("rota.png");
        program.setDesc_long("Os 66 livros");
        program.setDesc_short("66 livros");
        program.setAuthor("Autor");
        program.setTipo(1);
        program.setUrl("https://example.org/" + id);
        return program;
    }
}
