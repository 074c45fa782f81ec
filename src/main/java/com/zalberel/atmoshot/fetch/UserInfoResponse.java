/*
 * User account data nested in a device record, holding an id, email and names exposed through
 * IUserInfo. Unassigned strings read as null and an unassigned id reads as 0.
 */
package com.zalberel.atmoshot.fetch;

import com.zalberel.spotassist.library.json.IUserInfo;

public class UserInfoResponse implements IUserInfo {
    public int id;
    public String email;
    public String first_name;
    public String last_name;


    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirst_name() {
        return first_name;
    }

    @Override
    public String getLast_name() {
        return last_name;
    }
}
