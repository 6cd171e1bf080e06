/*
 * Holds the ten values of one episode record in memory. EpisodeDAO writes them to the episode
 * table with insertLocal and reads them back with fetchLocal.
 */
package solutions.hubner.rota66;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write an Episode. All its fields are String or
 * boxed Integer, which are serializable themselves.
 */
public class Episode implements Serializable {

    private Integer id_episode;
    private String programa;
    private Integer tipo;
    private Integer ordem;
    private String titulo;
    private String tema;
    private String desc_long;
    /**
     * Stored in the "texto_biblico" column, whose name differs from this field's.
     */
    private String textobiblico;
    private String arquivo;
    /**
     * The table gives this column a default of 0, but the constructor sets it from its argument on
     * every insert.
     */
    private Integer listened;

    /**
     * Arguments are positional. fetchLocal passes cursor columns 0 to 9 in this order, so
     * reordering parameters means reordering its projection as well.
     */
    public Episode(Integer id_episode, String programa, Integer tipo, Integer ordem, String titulo, String tema, String desc_long, String textobiblico, String arquivo, Integer listened) {
        this.id_episode = id_episode;
        this.programa = programa;
        this.tipo = tipo;
        this.ordem = ordem;
        this.titulo = titulo;
        this.tema = tema;
        this.desc_long = desc_long;
        this.textobiblico = textobiblico;
        this.arquivo = arquivo;
        this.listened = listened;
    }

    public Integer getId_episode() {
        return id_episode;
    }

    public void setId_episode(Integer id_episode) {
        this.id_episode = id_episode;
    }

    public String getPrograma() {
        return programa;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getTema() {
        return tema;
    }

    public void setTema(String tema) {
        this.tema = tema;
    }

    public String getDesc_long() {
        return desc_long;
    }

    public void setDesc_long(String desc_long) {
        this.desc_long = desc_long;
    }

    public String getTextobiblico() {
        return textobiblico;
    }

    public void setTextobiblico(String textobiblico) {
        this.textobiblico = textobiblico;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public Integer getListened() {
        return listened;
    }

    public void setListened(Integer listened) {
        this.listened = listened;
    }
}
