package com.taldaria.gtfs;

/**
 * Classe correspondant à une ligne de routes.txt ou d'un autre fichier de structure similaire.
 * Contient l'id de la route, son nom court, son nom long et son type.
 */
public class Routes {
    public String route_id;
    public String route_short_name;
    public String route_long_name;
    public String route_type;

    /**
     * Columns are taken by position, not by header name. An empty trailing route type is dropped
     * by split and makes the last read throw.
     */
    public Routes(String line) {
        String[] fields = line.split(",");
        this.route_id = fields[0];
        this.route_short_name = fields[1];
        this.route_long_name = fields[2];
        this.route_type = fields[3];
    }
}
