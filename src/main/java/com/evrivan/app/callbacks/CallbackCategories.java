package com.evrivan.app.callbacks;

import com.evrivan.app.models.Category;

import java.util.List;

/**
 * Response holder for the category index.
 */
public class CallbackCategories {

    public String status;
    public List<Category> categories;

}
