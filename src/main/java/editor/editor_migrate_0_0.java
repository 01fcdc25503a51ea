/*
 * Applies a migration transformation to a live database and records the resulting data model.
 * `invoke` takes a 5-tuple, obtains the old data model and desugars the transformation AST in
 * element 2. Applying the transformation to the old model yields the new data model. Connection
 * settings read from the project properties build a JDBC model database, which is initialised,
 * flattened and migrated. Remaining updates and the new schema are then executed, generated SQL is
 * run, and the new model's version is stored. `flush$Update$Cache` runs after each database stage,
 * and `debug` calls between stages print progress.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.debug_1_0;
import org.strategoxt.stratego_lib.report_failure_1_0;

/**
 * Holds no fields except the shared singleton, so a single object can serve every invocation.
 */
public class editor_migrate_0_0 extends Strategy 
{ 
  public static editor_migrate_0_0 instance = new editor_migrate_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Pushes this strategy's name onto the context frame stack; each return path pops it once.
    context.push("editor_migrate_0_0");
    IStrategoTerm var_trafo_ast = null;
    IStrategoTerm var_trafo = null;
    IStrategoTerm var_datamodel = null;
    // A `TermReference` rather than a plain variable, so the SQL handler `lifted1369` can share
    // the binding with this method during `gterm2sql`.
    TermReference var_sql_ref = new TermReference(); 
    IStrategoTerm var_new_datamodel = null;
    IStrategoTerm var_original_term = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 5)
    {
      var_trafo_ast = term.getSubterm(2);
      var_original_term = term;
      // If the old data model cannot be loaded, `errf_0_1` is called on the original tuple with
      // `const341`. Whatever it returns is used as the data model, and the method fails only if it
      // returns null.
      term = webdsl_old_dm_0_0.instance.invoke(context, term);
      if(term == null)
      {
        term = var_original_term;
        term = errf_0_1.instance.invoke(context, term, editor_2.const341);
        if(term == null)
        {
          context.popOnFailure();
          return null;
        }
      }
      var_datamodel = term;
      // Desugaring the transformation AST has no fallback; a null here goes straight to
      // `popOnFailure` without any report.
      term = desugar$Mmt_0_0.instance.invoke(context, var_trafo_ast);
      if(term != null)
      {
        IStrategoTerm tmp_term_2 = term;
        term = desugar_mmt_m3_0_1.instance.invoke(context, term, var_datamodel);
        // If the data-model-aware desugaring fails, `report$Incorrect$Trafo` receives the term
        // from before that step. A non-null result from the report then becomes `var_trafo`.
        if(term != null || (term = report$Incorrect$Trafo_0_0.instance.invoke(context, tmp_term_2)) != null)
        {
          var_trafo = term;
          term = termFactory.makeTuple(new IStrategoTerm[]{term, var_datamodel});
          IStrategoTerm tmp_term_3 = term;
          // The transformation is applied to the pair (transformation, old data model). On failure
          // the same pair is handed to `report$Incorrect$Trafo`, whose result becomes the new data
          // model.
          term = transform_0_0.instance.invoke(context, term);
          if(term != null || (term = report$Incorrect$Trafo_0_0.instance.invoke(context, tmp_term_3)) != null)
          {
            var_new_datamodel = term;
            term = var_original_term;
            IStrategoTerm var_db_url = null;
            IStrategoTerm var_properties = null;
            IStrategoTerm var_db_name = null;
            IStrategoTerm var_db_user = null;
            IStrategoTerm var_model_database = null;
            IStrategoTerm var_gterm_db = null;
            IStrategoTerm var_update_cache = null;
            IStrategoTerm var_mig_element_results = null;
            IStrategoTerm var_remaining_updates = null;
            IStrategoTerm var_schema_update = null;
            IStrategoTerm var_sql = null;
            // Properties are loaded from the original 5-tuple. The URL comes from the loaded
            // properties first, then the name, user and password, each read from the same
            // properties term.
            term = webdsl_load_properties_0_0.instance.invoke(context, term);
            l1:
            {
              if(term != null)
              {
                var_properties = term;
                term = webdsl_database_url_0_0.instance.invoke(context, term);
                if(term != null)
                {
                  var_db_url = term;
                  term = var_properties;
                  term = webdsl_dbname_0_0.instance.invoke(context, term);
                  if(term != null)
                  {
                    var_db_name = term;
                    term = var_properties;
                    term = webdsl_dbuser_0_0.instance.invoke(context, term);
                    if(term != null)
                    {
                      var_db_user = term;
                      term = var_properties;
                      term = webdsl_dbpass_0_0.instance.invoke(context, term);
                      if(term != null)
                      {
                        // `ModelDatabase` gets three arguments: a `JDBCDatabase` of URL, name,
                        // user, password and `const1`, the empty list, and `None`.
                        term = termFactory.makeAppl(editor_2._consModelDatabase_3, new IStrategoTerm[]{termFactory.makeAppl(editor_2._consJDBCDatabase_5, new IStrategoTerm[]{var_db_url, var_db_name, var_db_user, term, editor_2.const1}), editor_2.constNil0, editor_2.constNone0});
                        var_model_database = term;
                        // `debug` runs `lifted1364` with `const3` only for output; the result is
                        // checked for failure and then discarded, as at each later `debug` call.
                        term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1364.instance);
                        if(term != null)
                        {
                          // The model database term, not the properties, is the input from which
                          // the gterm database is initialised.
                          term = init$Gterm$Database_0_0.instance.invoke(context, var_model_database);
                          if(term != null)
                          {
                            var_gterm_db = term;
                            term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1365.instance);
                            if(term != null)
                            {
                              term = flatten_hibernate_database_0_0.instance.invoke(context, var_gterm_db);
                              if(term != null)
                              {
                                // Flushing after flattening leaves the cached updates in
                                // `var_update_cache`, which becomes the input to the migration
                                // proper.
                                term = flush$Update$Cache_0_0.instance.invoke(context, term);
                                if(term != null)
                                {
                                  var_update_cache = term;
                                  term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1366.instance);
                                  if(term != null)
                                  {
                                    // The migration runs on the update cache, with the
                                    // transformation and the old data model as term arguments.
                                    term = migrate_internal_0_2.instance.invoke(context, var_update_cache, var_trafo, var_datamodel);
                                    if(term != null)
                                    {
                                      term = flush$Update$Cache_0_0.instance.invoke(context, term);
                                      if(term != null)
                                      {
                                        var_mig_element_results = term;
                                        term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1367.instance);
                                        if(term != null)
                                        {
                                          // Restorable tables are deleted from the migration
                                          // results; what remains is the set of updates still to
                                          // execute.
                                          term = delete$Restorable$Tables_0_0.instance.invoke(context, var_mig_element_results);
                                          if(term != null)
                                          {
                                            var_remaining_updates = term;
                                            // The schema string comes from the new data model and
                                            // is passed to `execute$Updates` together with the
                                            // remaining updates.
                                            term = m32schema_string_0_0.instance.invoke(context, var_new_datamodel);
                                            if(term != null)
                                            {
                                              term = execute$Updates_0_1.instance.invoke(context, var_remaining_updates, term);
                                              if(term != null)
                                              {
                                                term = flush$Update$Cache_0_0.instance.invoke(context, term);
                                                if(term != null)
                                                {
                                                  var_schema_update = term;
                                                  term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1368.instance);
                                                  if(term != null)
                                                  {
                                                    term = var_schema_update;
                                                    // The schema update result is bound into
                                                    // `var_sql_ref` before `gterm2sql` runs. The handler
                                                    // receives the same reference through its `sql`
                                                    // field, and afterwards `var_sql_ref.value` is read
                                                    // as the SQL to execute.
                                                    if(var_sql_ref.value == null)
                                                    {
                                                      var_sql_ref.value = term;
                                                    }
                                                    else if(var_sql_ref.value != term && !var_sql_ref.value.match(term))
                                                    {
                                                      break l1;
                                                    }
                                                    lifted1369 tmp_sql_handler = new lifted1369();
                                                    tmp_sql_handler.sql = var_sql_ref;
                                                    term = gterm2sql_1_1.instance.invoke(context, term, tmp_sql_handler, var_new_datamodel);
                                                    if(term != null && var_sql_ref.value != null)
                                                    {
                                                      var_sql = var_sql_ref.value;
                                                      // The SQL is executed with the term argument
                                                      // `const347`, and the cache is flushed again.
                                                      term = execute$Update_0_1.instance.invoke(context, var_sql, editor_2.const347);
                                                      if(term != null)
                                                      {
                                                        term = flush$Update$Cache_0_0.instance.invoke(context, term);
                                                        if(term != null)
                                                        {
                                                          term = debug_1_0.instance.invoke(context, editor_2.const3, lifted1370.instance);
                                                          if(term != null)
                                                          {
                                                            // The version is stored as the pair (new data model,
                                                            // `const3`).
                                                            term = termFactory.makeTuple(new IStrategoTerm[]{var_new_datamodel, editor_2.const3});
                                                            term = webdsl_store_datamodel_version_0_0.instance.invoke(context, term);
                                                            if(term != null)
                                                            {
                                                              // On success the result is always constNone0.
                                                              term = editor_2.constNone0;
                                                              context.popOnSuccess();
                                                              return term;
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // Reached when any database step failed. The original input is bound for the handler
            // `lifted1371`, and stack frame names are fetched and reported.
            term = var_original_term;
            TermReference tmp_bound_term = new TermReference();
            if(tmp_bound_term.value == null)
            {
              tmp_bound_term.value = term;
            }
            else if(tmp_bound_term.value != term && !tmp_bound_term.value.match(term))
            {
              context.popOnFailure();
              return null;
            }
            term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
            if(term != null)
            {
              lifted1371 tmp_failure_handler = new lifted1371();
              tmp_failure_handler.input = tmp_bound_term;
              term = report_failure_1_0.instance.invoke(context, term, tmp_failure_handler);
              if(term != null)
              {
                // A completed failure report yields `constNone0`, the same value as full success,
                // so callers cannot tell the two apart from the result.
                term = editor_2.constNone0;
                context.popOnSuccess();
                return term;
              }
            }
          }
        }
      }
    }
    // Reached for input that is not a 5-tuple, for an unobtainable data model, for failed
    // desugaring or transformation reports, and when failure reporting itself fails.
    context.popOnFailure();
    return null;
  }

}
