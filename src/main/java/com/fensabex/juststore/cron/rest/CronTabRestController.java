/*
 * Exposes cron job management as JSON endpoints under /cron/jobs. POST adds jobs, PUT replaces
 * them and DELETE removes them, each requiring ROLE_ADMIN, while GET lists them. Each write
 * endpoint binds a list from the request body and converts it to what CronService takes: CronJob
 * objects through ModelMapper, or bare names for deletion. Exceptions raised by the service are
 * not caught here.
 */
package com.fensabex.juststore.cron.rest;

import com.fensabex.juststore.cron.rest.model.AddJobRequest;
import com.fensabex.juststore.cron.rest.model.DeleteJobRequest;
import com.fensabex.juststore.cron.rest.model.UpdateJobRequest;
import com.fensabex.juststoredomain.components.interfaces.cron.CronService;
import com.fensabex.juststoredomain.model.cron.CronJob;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/cron", produces = "application/json")
public class CronTabRestController {

  @Autowired private CronService cronService;

  // maps the request models to the domain model passed to cronService
  private ModelMapper mapper = new ModelMapper();

  /**
   * Of the two RequestBody annotations, the Swagger one only documents the body and the Spring one
   * binds it. ModelMapper copies each request property to the CronJob property of the same name;
   * names, scripts and expressions are validated in the service.
   */
  @Operation(description = "Post new cron jobs, requires admin privileges")
  @RequestMapping(value = "/jobs", method = RequestMethod.POST)
  @ResponseStatus(HttpStatus.OK)
  @PreAuthorize("hasRole('ROLE_ADMIN')")
  public void addJobs(
      @RequestBody(
              description =
                  "List of new cron jobs to add <br>fileName: Cron job name <br>cronExpression: "
                      + "The cron expression defining the execution timer e.g. \"*/5 * * * *\" <br>script: The script content to execute")
          @org.springframework.web.bind.annotation.RequestBody
          final List<AddJobRequest> entity) {

    // map the dto's
    List<CronJob> collect =
        entity.stream().map(o -> mapper.map(o, CronJob.class)).collect(Collectors.toList());

    cronService.addJobs(collect);
  }

  /**
   * The service deletes each named job and adds it again, so a name that is not registered yet is
   * simply created.
   */
  @Operation(description = "Modify existing cron jobs, requires admin privileges")
  @RequestMapping(value = "/jobs", method = RequestMethod.PUT)
  @ResponseStatus(HttpStatus.OK)
  @PreAuthorize("hasRole('ROLE_ADMIN')")
  public void updateJobs(
      @RequestBody(
              description =
                  "List of new cron jobs to add <br>fileName: The unique existing cron job name <br>cronExpression: "
                      + "The cron expression defining the execution timer e.g. \"*/5 * * * *\" <br>script: The script content to execute")
          @org.springframework.web.bind.annotation.RequestBody
          final List<UpdateJobRequest> entity) {

    // map the dto's
    List<CronJob> collect =
        entity.stream().map(o -> mapper.map(o, CronJob.class)).collect(Collectors.toList());

    cronService.updateJobs(collect);
  }

  /**
   * Only the file names are taken, so no mapping to CronJob is needed here.
   */
  @Operation(description = "Delete existing cron jobs, requires admin privileges")
  @RequestMapping(value = "/jobs", method = RequestMethod.DELETE)
  @ResponseStatus(HttpStatus.OK)
  @PreAuthorize("hasRole('ROLE_ADMIN')")
  public void deleteJobs(
      @RequestBody(description = "List of cron jobs to delete <br>fileName: The unique existing cron job name")
          @org.springframework.web.bind.annotation.RequestBody
          final List<DeleteJobRequest> entity) {

    // map the dto's
    List<String> collect =
        entity.stream().map(DeleteJobRequest::getFileName).collect(Collectors.toList());

    cronService.deleteJobs(collect);
  }

  /**
   * Unlike the three write endpoints, this one carries no PreAuthorize check.
   */
  @Operation(description = "Get registered cron jobs")
  @ApiResponse(
          responseCode = "200",
          description = "List of registered cron jobs <br>fileName: The unique job name <br>cronExpression: "
                  + "The cron expression defining the execution timer <br>script: The script content " +
                  "<br>last100LogEntries: The last 100 log entries of this cron job"
  )
  @RequestMapping(value = "/jobs", method = RequestMethod.GET)
  @ResponseStatus(HttpStatus.OK)
  public List<CronJob> getJobs() {

    return cronService.getJobs();
  }
}
