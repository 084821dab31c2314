// Stand-in for the report platform's request helpers.
package com.fr.web;

import com.fr.stable.web.Repository;
import com.fr.web.core.SessionIDInfor;

/** Helpers on request contexts. */
public class RepositoryHelper {

    /** The session of the request. */
    public static SessionIDInfor getSessionIDInfor(Repository repository) {
        return repository.getSessionIDInfor();
    }
}
