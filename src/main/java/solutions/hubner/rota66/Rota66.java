/*
 * Holds table and column names as string constants so SQL can be built without literal names. Each
 * nested class describes one table, and EpisodesFragment uses Episodes to build its selection.
 */
package solutions.hubner.rota66;

public class Rota66 {

    /**
     * The nested classes are abstract and hold only constants, so they act as namespaces and
     * cannot be instantiated.
     */
    public static abstract class Episodes {
        public static final String table_name = "episode";
        public static final String id_episode = "id_episode";
        public static final String programa = "programa";
        public static final String ordem = "ordem";
        public static final String arquivo = "arquivo";
        public static final String titulo = "titulo";
        public static final String tema = "tema";
        public static final String textobiblico = "textobiblico";
        public static final String desc_long = "desc_long";
        public static final String tipo = "tipo";
        /**
         * programa and id_episode are the two columns EpisodesFragment filters on.
         */
        public static final String listened = "listened";
    }

    public static abstract class Bible {
        public static final String table_name = "bible";
        public static final String id_bible = "id_bible";
        public static final String abrev = "abrev";
        public static final String book = "book";
        public static final String chapter = "chapter";
        public static final String testament = "testament";
    }

    public static abstract class BibEpi {
        public static final String table_name = "bibepi";
        public static final String id_bibepi = "id_bibepi";
        public static final String id_bible = "id_bible";
        public static final String id_epi = "id_epi";
    }

    public static abstract class Version {
        public static final String table_name = "version";
        public static final String id_version = "id_version";
        public static final String number = "number";
    }
}
